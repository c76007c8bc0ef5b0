/*
 * Plays the video at BiugoEditor_ExtractPhoto.fileIn and, when the remove-sound button is pressed,
 * opens a DialogSaveMovie, showing an interstitial ad first when one is loaded. The ad network
 * depends on check_ad of the first entry in Splace_Activity.arrhelinative. "admob" loads an AdMob
 * banner and interstitial, "fb" loads the Facebook ones, and nothing loads when isActive_adMob is
 * false or the list is empty. After an ad is dismissed, both interstitial listeners open the save
 * dialog and request a fresh ad. When no ad is shown, onClick opens the dialog directly. Back goes
 * to BiugoEditor_HomeMenus.
 */
package com.pribelio.buigoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pribelio.dialogs.DialogSaveMovie;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;

import java.io.File;

public class BiugoEditor_RemoveSound extends Activity implements View.OnClickListener {
	VideoView mVideoView;
	MediaController mediaController;
	RelativeLayout btnRemove;
	String fileOut;
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private AdView mAdView;
	private com.facebook.ads.InterstitialAd interstitialAd;
	private LinearLayout showingAd;

	/**
	 * Needs mInterstitialAd to have its unit id set. It is called at setup and again after each
	 * close, so a new ad can be ready for the next button press.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Adds a banner only when ADMOB_FETCH_IDS is set. Any exception is swallowed, so a missing
	 * container leaves the screen without a banner.
	 */
	public void loadbanner() {
		try {
			if (Ziontech_Const.ADMOB_FETCH_IDS) {
				AdView adView = new AdView(getApplicationContext());
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
				adView.setAdSize(AdSize.BANNER);
				adView.loadAd(adRequest);
				LinearLayout ad_container = (LinearLayout) findViewById(R.id.l_adview);
				ad_container.addView(adView);
			}
		}catch (Exception e){}
	}
    public void loadfbbanner(){
    	try {
			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
			// Unit id comes from fbbanner5 of the first list entry. onCreate calls this only when
			// the list is non-empty.
			com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splace_Activity.arrhelinative.get(0).fbbanner5, com.facebook.ads.AdSize.BANNER_320_50);
			adContainer.addView(adView);
			adView.loadAd();
		}catch (Exception e){}
	}

	public void loadAbmobinter(){
		try {
			// Created before the isActive_adMob check, so the field is non-null even when no ad is
			// requested. In that case onClick sees isLoaded false and opens the dialog itself.
			mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
			if (Ziontech_Const.isActive_adMob) {

				mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@SuppressLint("WrongConstant")
					@Override
					public void onAdClosed() {
						DialogSaveMovie dialogSaveMovie = new DialogSaveMovie(BiugoEditor_RemoveSound.this);
						dialogSaveMovie.show();
						requestNewInterstitial();
					}
				});

				requestNewInterstitial();
			}
		}catch (Exception e){}
	}

	public void loadFbInter() {

		if(Ziontech_Const.isActive_adMob) {
			// Unit id comes from fbinter5 of the first list entry. Without isActive_adMob the
			// field stays null, and onClick treats that as no ad.
			interstitialAd = new com.facebook.ads.InterstitialAd(this, Splace_Activity.arrhelinative.get(0).fbinter5);

			try {
				// Set listeners for the Interstitial Ad
				interstitialAd.setAdListener(new InterstitialAdListener() {
					@SuppressLint("WrongConstant")
					@Override
					public void onInterstitialDismissed(Ad ad) {

						DialogSaveMovie dialogSaveMovie = new DialogSaveMovie(BiugoEditor_RemoveSound.this);
						dialogSaveMovie.show();
						// Reloads after dismissal so a later press can show an ad again.
						interstitialAd.loadAd();
					}

					@Override
					public void onError(Ad ad, AdError adError) {
					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {
						// Ad Displayed
					}
				});
				interstitialAd.loadAd();

			}catch (Exception e){}
		}
	}

	@Override
	@SuppressLint("ResourceType")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remove_sound);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Ziontech_Const.isActive_adMob) {

			if (Splace_Activity.arrhelinative != null && Splace_Activity.arrhelinative.size() > 0) {
				if (Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
					loadbanner();
					loadAbmobinter();
				} else if (Splace_Activity.arrhelinative.get(0).check_ad.equals("fb")) {
					loadfbbanner();
					loadFbInter();
				}
			}
		}
		mediaController = new MediaController(this);
		// fileIn is a static of another activity and must hold a local file path before this
		// screen opens.
		Uri video = Uri.fromFile(new File(BiugoEditor_ExtractPhoto.fileIn));
		mVideoView = (VideoView) findViewById(R.id.videoView1);
		mVideoView.setMediaController(mediaController);
		mVideoView.setVideoURI(video);
		mVideoView.requestFocus();
		mVideoView.start();
		btnRemove= (RelativeLayout) findViewById(R.id.btnRemoveSound);
		btnRemove.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnRemoveSound) {

			// matches() needs the whole string to equal "admob" or "fb". Any other value, or an
			// empty list, skips ads and opens the dialog.
			if(Splace_Activity.arrhelinative != null && Splace_Activity.arrhelinative.size()>0 && Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb")) {

				if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
					// ADMOB_FETCH_IDS is checked again here. When it is false the dialog opens
					// directly, even if an interstitial was loaded under isActive_adMob.
					if(Ziontech_Const.ADMOB_FETCH_IDS) {
						if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						} else {
							DialogSaveMovie dialogSaveMovie = new DialogSaveMovie(BiugoEditor_RemoveSound.this);
							dialogSaveMovie.show();
						}
					}else{
						DialogSaveMovie dialogSaveMovie = new DialogSaveMovie(BiugoEditor_RemoveSound.this);
						dialogSaveMovie.show();
					}
				}else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb")){
					if(interstitialAd!=null && interstitialAd.isAdLoaded()){
						interstitialAd.show();
					}else{
						DialogSaveMovie dialogSaveMovie = new DialogSaveMovie(BiugoEditor_RemoveSound.this);
						dialogSaveMovie.show();
					}
				}
			}else{
				DialogSaveMovie dialogSaveMovie = new DialogSaveMovie(BiugoEditor_RemoveSound.this);
				dialogSaveMovie.show();
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Starts the home menu explicitly before finishing, so back lands there regardless of
		// which activity opened this one.
		Intent intent = new Intent();
		intent.setClass(BiugoEditor_RemoveSound.this, BiugoEditor_HomeMenus.class);
		startActivity(intent);		
        super.onBackPressed();
	}
}

/*
 * Shows a menu of seven buttons, and on a tap it may show a full-screen ad before opening the
 * matching screen once storage write permission is in place. onCreate reads check_ad from the
 * first entry of Splace_Activity.arrhelinative to choose AdMob or Facebook, then loads a banner
 * and an interstitial for that network. onClick records the tapped button in admobinter and
 * fbinter. It then either shows a loaded interstitial, leaving navigation to that ad's close
 * listener, or navigates at once. Navigation goes through checkPermissionOfApp, which calls goNext
 * directly or asks for WRITE_EXTERNAL_STORAGE and resumes in onRequestPermissionsResult through
 * the static selected code.
 */
package com.pribelio.buigoeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;
import com.pribelio.utils.StorageUtils;

import java.io.File;

@SuppressWarnings("deprecation")
public class BiugoEditor_HomeMenus extends Activity  implements View.OnClickListener
{
	/**
	 * AdMob interstitial, created by loadAbmobinter, which onCreate calls only when check_ad is
	 * "admob". onClick reads it only on that same branch, so it is set whenever it is used.
	 */
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	/**
	 * Facebook interstitial. It stays null if loadFbInter's guard fails, which is why every "fb"
	 * branch in onClick tests it for null before calling isAdLoaded.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Code 1 to 7 of the button last tapped, set by onClick before the ad is shown.
	 * onInterstitialDismissed reads it to know which screen to open after the ad closes.
	 */
	private int fbinter;
	/**
	 * Same button code as fbinter, read by the AdMob onAdClosed listener instead.
	 */
	private int admobinter;
	private LinearLayout showingAd;
	public static String TAG = "Home Menu";
	RelativeLayout btnExtrac;
	RelativeLayout btnRemoveSound;
	RelativeLayout btnAddSound;
	RelativeLayout btnConvertMp3;
	RelativeLayout btnMyVideos;
	RelativeLayout btnMyPhoto;
	RelativeLayout btnMyAudios;
	/**
	 * One of goAllVideo, goMyPhoto, goMyVideo or goMySound, written before every permission check.
	 * onRequestPermissionsResult receives only the request code, so this field is how it knows
	 * which screen to open once access is granted.
	 */
	static int selected;
	/**
	 * 0 to 6 in button order F1 to F7. F1 to F4 all set selected to goAllVideo and open
	 * BiugoEditor_ListAllMovie, so this value is the only thing that tells those four taps apart.
	 * Being public static, it stays readable after this activity finishes.
	 */
	public static int yourChoice;
	/**
	 * Incremented only on the F5 and F7 paths, each time one of them heads for navigation. It is
	 * never reset in this class.
	 */
	public static int count_click = 0;
	/**
	 * Holds the latest checkSelfPermission result from checkPermissionOfApp.
	 */
	private int permission;
	/**
	 * Request code passed by makeRequest and matched in onRequestPermissionsResult. Any other code
	 * is ignored there.
	 */
	private static final int REQUEST_WRITE_STORAGE = 112;
	/**
	 * Destination codes for selected. The code only compares them for equality, so they just need
	 * to be distinct.
	 */
	public static final int goAllVideo = 100;
	public static final int goMyPhoto = 200;
	public static final int goMyVideo = 300;
	public static final int goMySound = 400;
	private AdView mAdView;
	/**
	 * Builds a fresh request and loads it into mInterstitialAd, which must already exist. It runs
	 * once during setup and again after each close, so the next tap may find a loaded ad.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}
/**
 * Adds an AdMob banner to the l_adview container, but only when ADMOB_FETCH_IDS is true. Any
 * exception, such as a missing container, is caught and the screen simply has no banner.
 * setContentView must have run first, because the container is looked up in the current layout.
 */
public void loadbanner() {

		try {
			if(Ziontech_Const.ADMOB_FETCH_IDS) {
				LinearLayout l_adview=(LinearLayout) findViewById(R.id.l_adview);
				AdView adView2 = new AdView(getApplicationContext());
		AdRequest request = new AdRequest.Builder().build();
				adView2.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
				adView2.setAdSize(AdSize.BANNER);
				adView2.loadAd(request);
				l_adview.addView(adView2);
			}
		} catch (Exception e) {
		}
	}
/**
 * Adds a 320x50 Facebook banner, using the fbbanner2 id from the first config entry, to
 * adViewContainer and starts loading it. onCreate calls it only after checking that arrhelinative
 * is non-null and non-empty. Any exception leaves the screen without a banner.
 */
public void loadfbbanner(){

	try {
		RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.adViewContainer);
		com.facebook.ads.AdView fbadview2 = new com.facebook.ads.AdView(this,
				Splace_Activity.arrhelinative.get(0).fbbanner2,
				com.facebook.ads.AdSize.BANNER_320_50);
		relativeLayout2.addView(fbadview2);
		fbadview2.loadAd();
	} catch (Exception e) {
	}

}
	/**
	 * Always creates the interstitial object, but sets its unit id, sets the close listener and
	 * starts loading only when isActive_adMob is true. Otherwise isLoaded stays false and every
	 * AdMob tap in onClick goes straight to navigation.
	 */
	private void loadAbmobinter()
	{
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		if(Ziontech_Const.isActive_adMob)
		{
		mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int i) {
			}

			@Override
			public void onAdClosed() {

				// Chooses the destination from the button code saved in onClick, with the same
				// code-to-screen pairs as onClick's no-ad paths. Example: a tap on F5 with a
				// loaded ad sets admobinter to 5. On close this sets selected to goMyVideo, adds 1
				// to count_click, sets yourChoice to 4 and checks permission for
				// BiugoEditor_VideoNoSoundActivity.
				if(admobinter==1)
				{
					yourChoice = 0;
					selected = goAllVideo;
					// From Android M onward, storage access is a runtime permission and must be
					// checked. Below M it is granted at install time, so the screen opens
					// directly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
						// Starts loading another ad so a later tap can show one.
						// checkPermissionOfApp may already have finished this activity through
						// goNext.
						requestNewInterstitial();
					} else {
						Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
						goNext(BiugoEditor_ListAllMovie.class);
						requestNewInterstitial();
					}
				}
				else if(admobinter==2)
				{
					yourChoice = 1;
					selected = goAllVideo;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
						requestNewInterstitial();
					} else {
						Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
						goNext(BiugoEditor_ListAllMovie.class);
						return;
					}
				}
				else if(admobinter==3)
				{
					yourChoice = 2;
					selected = goAllVideo;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
						requestNewInterstitial();
					} else {
						Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
						goNext(BiugoEditor_ListAllMovie.class);
						return;
					}
				}
				else if(admobinter==4)
				{
					yourChoice=3;
					selected = goAllVideo;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
						requestNewInterstitial();
					} else {
						Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
						goNext(BiugoEditor_ListAllMovie.class);
						return;
					}
				}
				else if(admobinter==5)
				{
					selected = goMyVideo;
					count_click++;
					yourChoice = 4;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkPermissionOfApp(BiugoEditor_VideoNoSoundActivity.class);
						requestNewInterstitial();
					} else {
						Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
						goNext(BiugoEditor_VideoNoSoundActivity.class);
						return;
					}
				}
				else if(admobinter==6)
				{
					selected = goMyPhoto;
					yourChoice = 5;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkPermissionOfApp(BiugoEditor_ListPhotoActivity.class);
						requestNewInterstitial();
					} else {
						Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
						goNext(BiugoEditor_ListPhotoActivity.class);
						return;
					}
				}
				else if(admobinter==7)
				{
					selected = goMySound;
					count_click++;
					yourChoice = 6;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkPermissionOfApp(BiugoEditor_MySoundActivity.class);
						requestNewInterstitial();
					} else {
						Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
						goNext(BiugoEditor_MySoundActivity.class);
						return;
					}
				}
			}
		});
		requestNewInterstitial();
	}}
	/**
	 * Creates and loads the Facebook interstitial with the fbinter2 id from the first config
	 * entry. This happens only when isActive_adMob is true and arrhelinative is non-null and
	 * non-empty; otherwise interstitialAd stays null. Exceptions while setting up or loading are
	 * caught and ignored.
	 */
	private void loadFbInter()
	{
		if(Ziontech_Const.isActive_adMob&&Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0) {
			interstitialAd = new InterstitialAd(this, Splace_Activity.arrhelinative.get(0).fbinter2);
			try {
				interstitialAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDismissed(Ad ad) {

						// These are separate if blocks rather than else-if. fbinter holds a single
						// value, so at most one body runs per dismissal. The pre-M branches return
						// at once after goNext.
						if (fbinter == 1) {
							yourChoice = 0;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							} else {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
								// On Android M and above, a new ad is loaded after the permission
								// check so the next tap may show one. The pre-M branches return
								// before any reload.
								interstitialAd.loadAd();
							}
						}
						if (fbinter == 2) {
							yourChoice = 1;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							} else {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
								interstitialAd.loadAd();
							}
						}
						if (fbinter == 3) {
							yourChoice = 2;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							} else {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
								interstitialAd.loadAd();
							}
						}
						if (fbinter == 4) {
							yourChoice = 3;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							} else {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
								interstitialAd.loadAd();
							}
						}
						if (fbinter == 5) {
							selected = goMyVideo;
							count_click++;
							yourChoice = 4;
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_VideoNoSoundActivity.class);
								return;
							} else {
								checkPermissionOfApp(BiugoEditor_VideoNoSoundActivity.class);
								interstitialAd.loadAd();
							}
						}
						if (fbinter == 6) {
							selected = goMyPhoto;
							yourChoice = 5;
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListPhotoActivity.class);
								return;
							} else {
								checkPermissionOfApp(BiugoEditor_ListPhotoActivity.class);
								interstitialAd.loadAd();
							}
						}
						if (fbinter == 7) {
							selected = goMySound;
							count_click++;
							yourChoice = 6;
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_MySoundActivity.class);
								return;
							} else {
								checkPermissionOfApp(BiugoEditor_MySoundActivity.class);
								interstitialAd.loadAd();
							}
						}
					}

					@Override
					public void onError(Ad ad, AdError error) {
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
					}
				});
				// First load. Its outcome is only checked later, through isAdLoaded in onClick.
				interstitialAd.loadAd();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Which network loads depends only on check_ad in the first config entry. With "admob" or "fb"
	 * the banner and interstitial of that network load. With any other value, or with a null or
	 * empty list, no ad is loaded and every tap navigates directly.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biugoeditor_main_menu);
		// Keeps the display on while this window is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if(Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0) {
			if (Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
				loadbanner();
				loadAbmobinter();
			}
			else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb")) {
				loadfbbanner();
				loadFbInter();
			}
		}
		// Layout ids map to buttons by id: btnF5 is stored as btnMyVideos and btnF6 as btnMyPhoto.
		// In onClick, btnF5 leads to the video screen and btnF6 to the photo screen.
		btnExtrac = (RelativeLayout) findViewById(R.id.btnF1);
		btnRemoveSound = (RelativeLayout) findViewById(R.id.btnF2);
		btnAddSound = (RelativeLayout) findViewById(R.id.btnF3);
		btnConvertMp3 = (RelativeLayout) findViewById(R.id.btnF4);
		btnMyPhoto = (RelativeLayout) findViewById(R.id.btnF6);
		btnMyVideos = (RelativeLayout) findViewById(R.id.btnF5);
		btnMyAudios = (RelativeLayout) findViewById(R.id.btnF7);

		btnExtrac.setOnClickListener(this);
		btnRemoveSound.setOnClickListener(this);
		btnAddSound.setOnClickListener(this);
		btnConvertMp3.setOnClickListener(this);
		btnMyPhoto.setOnClickListener(this);
		btnMyVideos.setOnClickListener(this);
		btnMyAudios.setOnClickListener(this);
	}

	/**
	 * Every case follows the same pattern. It stores the button code for both ad listeners. If the
	 * configured network has a loaded interstitial, it shows the ad and the close listener
	 * navigates later. Otherwise it sets selected, yourChoice and count_click where needed, then
	 * checks permission or, below M, calls goNext.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnF1:
				// Both codes are set before any ad is shown, because the close and dismiss
				// listeners run later and rely on them.
				admobinter = 1;
				fbinter=1;
				// With a null or empty config list, or a check_ad value other than "admob" or "fb",
				// the tap goes straight to the permission check.
				if(Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0&&Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
				{
					if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob"))
					{
						if(Ziontech_Const.ADMOB_FETCH_IDS) {
							// When the ad shows, this tap does not navigate. onAdClosed does it
							// once the user closes the ad.
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							} else {
								yourChoice = 0;
								selected = goAllVideo;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
								} else {
									Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
									goNext(BiugoEditor_ListAllMovie.class);
									return;
								}
							}
						}
						else
						{
							yourChoice = 0;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							}
						}
					}else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
					{
						// interstitialAd is null when loadFbInter's guard failed. In that case, or
						// while no ad is loaded, the tap navigates at once.
						if(interstitialAd==null||!interstitialAd.isAdLoaded()) {
							yourChoice = 0;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							}
						}else
						{
							interstitialAd.show();
						}
					}
				}
				else {

					// Path taken without a usable ad config. On pre-M devices it opens the list
					// screen directly.
					yourChoice = 0;
						selected = goAllVideo;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
						} else {
							Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
							goNext(BiugoEditor_ListAllMovie.class);
						}
				}
				break;
			// F2 repeats F1's flow with yourChoice 1, again opening BiugoEditor_ListAllMovie.
			case R.id.btnF2:
				admobinter = 2;
				fbinter=2;
				if(Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0&&Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
				{
					if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob"))
					{
						if(Ziontech_Const.ADMOB_FETCH_IDS) {
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							} else {
								yourChoice = 1;
								selected = goAllVideo;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
								} else {
									Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
									goNext(BiugoEditor_ListAllMovie.class);
									return;
								}
							}
						}
						else
						{
							yourChoice = 1;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							}
						}
					}
					else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
					{
						if(interstitialAd==null||!interstitialAd.isAdLoaded())
						{
							yourChoice = 1;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							}
						}else
						{
							interstitialAd.show();
						}
					}
				}
				else {
					yourChoice = 1;
						selected = goAllVideo;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
						} else {
							Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
							goNext(BiugoEditor_ListAllMovie.class);
						}

				}
				break;
			// F3 repeats F1's flow with yourChoice 2.
			case R.id.btnF3:
				admobinter = 3;
				fbinter=3;
				if(Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0&&Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
				{
					if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
						if(Ziontech_Const.ADMOB_FETCH_IDS) {
							if (mInterstitialAd.isLoaded())
								mInterstitialAd.show();
							else {
								yourChoice = 2;
								selected = goAllVideo;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
								} else {
									Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
									goNext(BiugoEditor_ListAllMovie.class);
									return;
								}
							}
						}else
						{
							yourChoice = 2;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							}
						}
					}else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
					{
						if(interstitialAd==null||!interstitialAd.isAdLoaded())
						{yourChoice = 2;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							}
						}else
						{
							interstitialAd.show();
						}
					}

				}
				else {
					yourChoice = 2;
						selected = goAllVideo;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
						} else {
							Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
							goNext(BiugoEditor_ListAllMovie.class);
						}

				}
				break;
			// F4 repeats F1's flow with yourChoice 3.
			case R.id.btnF4:
				admobinter=4;
				fbinter=4;
				if(Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0&&Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
				{
					if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
						if(Ziontech_Const.ADMOB_FETCH_IDS) {
							if (mInterstitialAd.isLoaded())
								mInterstitialAd.show();
							else {
								yourChoice = 3;
								selected = goAllVideo;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
								} else {
									Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
									goNext(BiugoEditor_ListAllMovie.class);
									return;
								}
							}
						}
						else
						{
							yourChoice = 3;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							}
						}
					}else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
					{
						if(interstitialAd==null||!interstitialAd.isAdLoaded())
						{
							yourChoice=3;
							selected = goAllVideo;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListAllMovie.class);
								return;
							}
						}else
						{
							interstitialAd.show();
						}
					}
				}
				else {
					yourChoice = 3;
						selected = goAllVideo;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							checkPermissionOfApp(BiugoEditor_ListAllMovie.class);
						} else {
							Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
							goNext(BiugoEditor_ListAllMovie.class);
						}


				}
				break;
			// F5 opens BiugoEditor_VideoNoSoundActivity with selected goMyVideo and yourChoice 4.
			// It also increments count_click.
			case R.id.btnF5:
				fbinter=5;
				admobinter=5;
				if(Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0&&Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
				{
					if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
						if(Ziontech_Const.ADMOB_FETCH_IDS) {
							if (mInterstitialAd.isLoaded())
								mInterstitialAd.show();
							else {
								selected = goMyVideo;
								count_click++;
								yourChoice = 4;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									checkPermissionOfApp(BiugoEditor_VideoNoSoundActivity.class);
								} else {
									Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
									goNext(BiugoEditor_VideoNoSoundActivity.class);
									return;
								}
							}
						}
						else
						{
							selected = goMyVideo;
							count_click++;
							yourChoice = 4;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_VideoNoSoundActivity.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_VideoNoSoundActivity.class);
								return;
							}
						}
					}else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
					{
						if(interstitialAd==null||!interstitialAd.isAdLoaded())
						{	selected = goMyVideo;
							count_click++;
							yourChoice = 4;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_VideoNoSoundActivity.class);

							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_VideoNoSoundActivity.class);
								return;
							}
						}else
						{
							interstitialAd.show();
						}
					}
				}
				else {

						selected = goMyVideo;
						count_click++;
						yourChoice = 4;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							checkPermissionOfApp(BiugoEditor_VideoNoSoundActivity.class);
						} else {
							Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
							goNext(BiugoEditor_VideoNoSoundActivity.class);
						}

				}
			break;
			// F6 opens BiugoEditor_ListPhotoActivity with selected goMyPhoto and yourChoice 5.
			case R.id.btnF6:
				fbinter=6;
				admobinter=6;
				if(Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0&&Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
				{
					if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
						if(Ziontech_Const.ADMOB_FETCH_IDS) {
							if (mInterstitialAd.isLoaded())
								mInterstitialAd.show();
							else {
								selected = goMyPhoto;
								yourChoice = 5;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									checkPermissionOfApp(BiugoEditor_ListPhotoActivity.class);
								} else {
									Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
									goNext(BiugoEditor_ListPhotoActivity.class);
									return;
								}
							}
						}
						else
						{
							selected = goMyPhoto;
							yourChoice = 5;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListPhotoActivity.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListPhotoActivity.class);
								return;
							}
						}
					}else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
					{
						if(interstitialAd==null||!interstitialAd.isAdLoaded())
						{	selected = goMyPhoto;
							yourChoice = 5;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkPermissionOfApp(BiugoEditor_ListPhotoActivity.class);
							} else {
								Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								goNext(BiugoEditor_ListPhotoActivity.class);
								return;
							}
						}else
						{
							interstitialAd.show();
						}
					}
				}
				else {

						selected = goMyPhoto;
						yourChoice = 5;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							checkPermissionOfApp(BiugoEditor_ListPhotoActivity.class);
						} else {
							Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
							goNext(BiugoEditor_ListPhotoActivity.class);
						}


				}
				break;
		// F7 opens BiugoEditor_MySoundActivity with selected goMySound and yourChoice 6. It also
		// increments count_click.
		case R.id.btnF7:
			fbinter=7;
			admobinter=7;
			if(Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0&&Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb"))
			{
				 if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
					 if(Ziontech_Const.ADMOB_FETCH_IDS) {
						 if (mInterstitialAd.isLoaded()) {
							 mInterstitialAd.show();
						 } else {
							 selected = goMySound;
							 count_click++;
							 yourChoice = 6;
							 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								 checkPermissionOfApp(BiugoEditor_MySoundActivity.class);
							 } else {
								 Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
								 goNext(BiugoEditor_MySoundActivity.class);
								 return;
							 }
						 }
					 }
					 else
					 {
						 selected = goMySound;
						 count_click++;
						 yourChoice = 6;
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							 checkPermissionOfApp(BiugoEditor_MySoundActivity.class);
						 } else {
							 Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
							 goNext(BiugoEditor_MySoundActivity.class);
							 return;
						 }
					 }
				 }
				 else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
				 {
					 if(interstitialAd==null||!interstitialAd.isAdLoaded()) {
						 selected = goMySound;
						 count_click++;
						 yourChoice = 6;
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							 checkPermissionOfApp(BiugoEditor_MySoundActivity.class);
						 } else {
							 Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
							 goNext(BiugoEditor_MySoundActivity.class);
							 return;
						 }
					 }else
					 {
						 interstitialAd.show();
					 }
				 }
			}
			else {
				selected = goMySound;
				count_click++;
				yourChoice = 6;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					checkPermissionOfApp(BiugoEditor_MySoundActivity.class);
				} else {
					Log.e(TAG, "shouldn't be requesting permissions for pre-Android M!");
					goNext(BiugoEditor_MySoundActivity.class);
				}

			}
			break;
		}
	}

	/**
	 * Finishing closes this menu outright.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Common endpoint for every navigation path. It makes the four StorageUtils folders if they
	 * are absent, starts the given activity and finishes this one. Because of that, returning from
	 * the next screen does not come back to this instance.
	 */
	private void goNext(Class _class) {
		// create the app folders, then open the next screen
		try{
			// mkdir creates only the last path segment and reports failure by returning false
			// rather than throwing. The result is not checked, so navigation proceeds either way.
			File fo = new File(StorageUtils.FOLDER_APP);
			if(!fo.exists())
				fo.mkdir();

			File fTemp = new File(StorageUtils.FOLDER_TMP);
			if(!fTemp.exists())
				fTemp.mkdir();

			File fPhoto = new File(StorageUtils.FOLDER_PHOTO);
			if(!fPhoto.exists())
				fPhoto.mkdir();

			File fAud = new File(StorageUtils.FOLDER_AUDIO);
			if(!fAud.exists())
				fAud.mkdir();

		}catch(Exception e)
		{
			Log.e("xxxxxx", "Create folder error");
		}

		// Explicit intent built from the application context, naming the class passed in by the
		// caller.
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),_class);
		startActivity(intent);
		finish();
	}

	/**
	 * When WRITE_EXTERNAL_STORAGE is already granted, it calls goNext at once. Otherwise it
	 * requests the permission, showing an explanation dialog first when the platform asks for one,
	 * and the flow continues in onRequestPermissionsResult. The caller must set selected
	 * beforehand, because only that field survives into the callback.
	 */
	@SuppressLint("ResourceType")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void checkPermissionOfApp(final Class _class) {
		// Check whether the permission is already granted or not.
		permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			Log.i(TAG, "Permission to record denied");

			// This returns true after an earlier denial that was not made permanent. It returns
			// false on the first request and after a permanent denial. In the permanent case the
			// request is answered with a denial straight away, which leads to the toast.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.permission_rationale_storage)
						.setTitle(R.string.permission_rationale_title)
						.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Log.e(TAG, "Clicked");
						makeRequest();
					}
				});
				final AlertDialog dialog = builder.create();
				// Touching outside does not close the dialog, so the user has to press OK, which
				// triggers the request.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				makeRequest();
			}
		} else {
			// Already granted, so no callback comes; navigate now.
			goNext(_class); //permission already granted
		}
	}

	/**
	 * Asks the system for storage write permission with REQUEST_WRITE_STORAGE. The answer arrives
	 * later, asynchronously, in onRequestPermissionsResult.
	 */
	public void makeRequest() {
		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				REQUEST_WRITE_STORAGE);
	}

	/**
	 * Handles the answer to makeRequest. On denial it shows a toast and the user stays on the
	 * menu, free to tap again. On grant it opens the screen recorded in selected.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_WRITE_STORAGE: {
				// An empty result array means the request was interrupted. It is treated like a
				// denial.
				if (grantResults.length == 0
						|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {

					Toast.makeText(BiugoEditor_HomeMenus.this,
							"Permission denied, you must enable to continue", Toast.LENGTH_LONG).show();

				} else {
					// Buttons F1 to F4 all resolve to goAllVideo here. If selected holds none of
					// the four codes, nothing opens.
					if (selected == goAllVideo)
						goNext(BiugoEditor_ListAllMovie.class);
					else if (selected == goMyPhoto)
						goNext(BiugoEditor_ListPhotoActivity.class);
					else if (selected == goMyVideo)
						goNext(BiugoEditor_VideoNoSoundActivity.class);
					else if (selected == goMySound)
						goNext(BiugoEditor_MySoundActivity.class);
				}
				// Returns from the handler once the request code has been handled.
				return;
			}
		}
	}
}

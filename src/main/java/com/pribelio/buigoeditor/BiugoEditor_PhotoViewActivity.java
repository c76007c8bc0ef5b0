/*
 * Shows one image, decoded from the static photoUri set before launch, inside a SandboxView placed
 * in rlSbPhoto, with share and back buttons. onCreate first loads an AdMob or Facebook banner
 * chosen from the first arrhelinative entry, then decodes the image at reduced size through
 * getBitmap. Share scans the static photoPath to obtain a content Uri and sends it through a
 * chooser. An exception while building the view shows a toast and finishes the activity.
 */
package com.pribelio.buigoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pribelio.gestures.SandboxView;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;

import java.io.InputStream;

public class BiugoEditor_PhotoViewActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Static inputs that the launching code must set before starting this screen: the Uri is
	 * decoded for display, and the path is used for sharing.
	 */
	public static Uri photoUri;
	public static String photoPath;
	private AdView mAdView;
	private LinearLayout showingAd;
	private RelativeLayout sbPhoto;
	private ContentResolver mContentResolver;
	private Bitmap bitmap;
	private static String TAG = BiugoEditor_PhotoViewActivity.class.getSimpleName();
	private RelativeLayout btnBack;
	private RelativeLayout btnShare;
	private static int img_view_counter = 2;
	/**
	 * Target for the longer image side, in pixels, when choosing the decode sample size.
	 */
	final int IMAGE_MAX_SIZE = 1024;

	public void loadbanner() {

		try {

			if (Ziontech_Const.ADMOB_FETCH_IDS) {

				final AdView mAdView = new AdView(getApplicationContext());
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
				mAdView.setAdSize(AdSize.BANNER);
				mAdView.loadAd(adRequest);
				((LinearLayout) findViewById(R.id.l_adview)).addView(mAdView);

			}

		} catch (Exception e) {

		}

	}
	
	public void loadfbbanner(){

		try {

			RelativeLayout adContainer = (RelativeLayout)findViewById(R.id.adViewContainer);
			// Uses the fbbanner11 placement; onCreate only calls this after checking that
			// arrhelinative has an entry.
			com.facebook.ads.AdView view = new com.facebook.ads.AdView(this, Splace_Activity.arrhelinative.get(0).fbbanner11, com.facebook.ads.AdSize.BANNER_320_50);
			adContainer.addView(view);
			view.loadAd();

		} catch (Exception e) {

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biugoeditor_activity_photo_view);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (Ziontech_Const.isActive_adMob) {

			if (Splace_Activity.arrhelinative != null && Splace_Activity.arrhelinative.size() > 0) {
				if (Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {

					loadbanner();

				} else if (Splace_Activity.arrhelinative.get(0).check_ad.equals("fb")) {

					loadfbbanner();

				}
			}

		}
		
		sbPhoto = (RelativeLayout) findViewById(R.id.rlSbPhoto);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		try {
			mContentResolver = getContentResolver();
			// getBitmap returns null after posting its own toast rather than throwing, so the view
			// is still built from its result.
			bitmap = getBitmap(photoUri);
			SandboxView imageView = new SandboxView(BiugoEditor_PhotoViewActivity.this, bitmap);
			imageView.setLayoutParams(rl);
			sbPhoto.addView(imageView);
			btnShare = (RelativeLayout) findViewById(R.id.btnSharePhoto);
			btnShare.setOnClickListener(this);
			btnBack = (RelativeLayout) findViewById(R.id.btnBack);
			btnBack.setOnClickListener(this);
			img_view_counter++;

		} catch (Exception e) {

			// onCreate already runs on the main thread, so this shows the toast and closes the
			// screen.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "File error,", Toast.LENGTH_LONG).show();
					finish();
				}
			});

		}

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.btnBack:
			finish();
			releaseMemory();
				
			break;
			
		case R.id.btnSharePhoto:
			
			try {
				// Scanning yields a content Uri for EXTRA_STREAM; the chooser is started from the
				// scan callback, outside this try.
				MediaScannerConnection.scanFile(this, new String[] { photoPath }, null, new MediaScannerConnection.OnScanCompletedListener() {
					@SuppressLint("WrongConstant")
					public void onScanCompleted(String path, Uri uri) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=" + getPackageName());
						shareIntent.putExtra(Intent.EXTRA_TITLE, BiugoEditor_PhotoViewActivity.this.getString(R.string.app_name));
						shareIntent.putExtra(Intent.EXTRA_TEXT, BiugoEditor_PhotoViewActivity.this.getString(R.string.app_name));
						shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
						shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
						startActivity(Intent.createChooser(shareIntent, "Share Photo"));

					}
				});
			} catch (Exception e) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(BiugoEditor_PhotoViewActivity.this, "Not found application to share", Toast.LENGTH_LONG).show();
					}
				});

			}

			
			break;
			
		}
		
	}
	/**
	 * Decodes in two passes. The first reads only the dimensions, and the stream is then reopened
	 * because that pass consumed it. The second decodes with a power-of-two inSampleSize. For a
	 * 4000x3000 image, 1024/4000 = 0.256 and log(0.256)/log(0.5) ≈ 1.97, which rounds to 2, giving
	 * a sample of 4 and a 1000x750 bitmap. Images with no side over 1024 decode at full size.
	 */
	private Bitmap getBitmap(Uri selectedImgUri) {
		
		InputStream in = null;

		try {
			in = mContentResolver.openInputStream(selectedImgUri);
			BitmapFactory.Options dbo = new BitmapFactory.Options();
			dbo.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, dbo);
			in.close();

			int sampleSize = 1;
			if (dbo.outHeight > IMAGE_MAX_SIZE || dbo.outWidth > IMAGE_MAX_SIZE) {
				// power-of-two sample size bringing the longer side close to IMAGE_MAX_SIZE
				sampleSize = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(dbo.outHeight, dbo.outWidth)) / Math.log(0.5)));
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			in = mContentResolver.openInputStream(selectedImgUri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;

		} catch (Exception e) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "Photo not found. ", Toast.LENGTH_LONG).show();
				}
			});

			return null;

		}
	}
	@Override
	public void onBackPressed() {
		releaseMemory();
		super.onBackPressed();
		
	}
	
	private void releaseMemory() {
	}
}

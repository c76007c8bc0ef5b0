/*
 * Lists the device's videos from MediaStore in a grid so the user can pick one. The chosen file's
 * path goes into BiugoEditor_ExtractPhoto.fileIn, and the screen for
 * BiugoEditor_HomeMenus.yourChoice opens: 0 ExtractPhoto, 1 RemoveSound, 2 AddSound, 3 ExtractMp3,
 * and ExtractPhoto for any other value. onCreate builds the grid and starts a background query.
 * Depending on check_ad of the first Splace_Activity.arrhelinative entry, it also loads a banner
 * and an interstitial from either the Google or the Facebook ads SDK. When that interstitial is
 * loaded at click time, it is shown and navigation waits for its close callback; otherwise
 * navigation happens at once.
 */
package com.pribelio.buigoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.pribelio.videos.AllMovieAdapter;
import com.pribelio.videos.MVBean;

import java.util.ArrayList;
import java.util.Collections;

public class BiugoEditor_ListAllMovie extends Activity
{

	private TextView tvHeader;
	
	private LinearLayout showingAd;
	private AdView mAdView; 
	private InterstitialAd interstitialAd;
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	
	private GridView gridGallery;
	public Handler handler;
	public AllMovieAdapter adapter;
	
	private ImageView imgNoMedia;

	/**
	 * Needs mInterstitialAd to exist already, since it loads into that field. loadAbmobinter
	 * creates the field before calling this, and the close listener calls it again.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * The interstitial object is always created, but it gets a unit id, a listener and a first
	 * load only when isActive_adMob is true. Any exception is swallowed, so the list still works
	 * with no Google interstitial.
	 */
	private void loadAbmobinter() {
		try {
			
			
				mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(
						getApplicationContext());

				if (Ziontech_Const.isActive_adMob == true) {
					mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);

					mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							
							// Navigation for a click that showed a Google interstitial happens
							// here, using the same yourChoice mapping as the click handler. For
							// example, yourChoice 2 opens BiugoEditor_AddSound and 7 falls to
							// ExtractPhoto. finish() keeps this list out of the back stack.
							Intent intent =new Intent();
							switch (BiugoEditor_HomeMenus.yourChoice) {
							case 0:
								intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
								break;
							case 1:
								intent.setClass(getApplicationContext(), BiugoEditor_RemoveSound.class);
								break;
							case 2:
								intent.setClass(getApplicationContext(), BiugoEditor_AddSound.class);
								break;
							case 3:
								intent.setClass(getApplicationContext(), BiugoEditor_ExtractMp3.class);
								break;

							default:
								intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
								break;
							}
							startActivity(intent);
							finish();
							requestNewInterstitial();

						}

						@Override
						public void onAdLoaded() {
							
						}
					});
					requestNewInterstitial();
				}
			} catch (Exception e) {
		}

	}

	/**
	 * onCreate calls this only after checking that arrhelinative is non-null and non-empty, so
	 * get(0) has an element. The gate here is the same isActive_adMob flag that the Google path
	 * uses.
	 */
	private void loadFbInter() {
		if (Ziontech_Const.isActive_adMob == true) {
			
			
			interstitialAd = new InterstitialAd(BiugoEditor_ListAllMovie.this, Splace_Activity.arrhelinative
					.get(0).fbinter3);

			try {
				interstitialAd.setAdListener(new InterstitialAdListener() {

					@Override
					public void onInterstitialDisplayed(Ad ad) {
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						
						// For the Facebook path, the deferred navigation runs on dismissal and
						// mirrors the Google onAdClosed mapping.
						Intent intent =new Intent();
						switch (BiugoEditor_HomeMenus.yourChoice) {
						case 0:
							intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
							break;
						case 1:
							intent.setClass(getApplicationContext(), BiugoEditor_RemoveSound.class ); 
							break;
						case 2:
							intent.setClass(getApplicationContext(), BiugoEditor_AddSound.class);
							break;
						case 3:
							intent.setClass(getApplicationContext(), BiugoEditor_ExtractMp3.class);
							break;

						default:
							intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
							break;
						}
						startActivity(intent);
						finish();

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
				});

				// The listener is set before this first load, so the load's callbacks reach it.
				interstitialAd.loadAd();
			} catch (Exception e) {

			}
		}
	}
	
	// Banner ads method

		public void loadbanner() {
			// Adds a Google banner to l_adview only while ADMOB_FETCH_IDS is true. Any exception
			// leaves the screen without a banner.
			try {
				if (Ziontech_Const.ADMOB_FETCH_IDS == true) {

					AdView adView = new AdView(getApplicationContext());
					AdRequest adRequest = new AdRequest.Builder().build();

					adView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
					adView.setAdSize(AdSize.BANNER);

					adView.loadAd(adRequest);

					((LinearLayout) findViewById(R.id.l_adview)).addView(adView);
				}
			} catch (Exception e) {
			}
		}
		
		// Banner fb ads 
				public void loadfbbanner() {
					// Places a 320x50 Facebook banner, using the first entry's fbbanner3 id, into
					// adViewContainer. If any step throws, no banner is shown.
					try {
						RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
						com.facebook.ads.AdView adViewbanner = new com.facebook.ads.AdView(
								BiugoEditor_ListAllMovie.this,
								Splace_Activity.arrhelinative.get(0).fbbanner3,
								com.facebook.ads.AdSize.BANNER_320_50);

					
						adContainer.addView(adViewbanner);
						adViewbanner.loadAd();

					} catch (Exception e) {
					}
				}
				

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.biugoeditor_list_mvs_activity_second);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		init();

		// Ads load only when the flag is set and arrhelinative has an element. A check_ad value
		// other than "admob" or "fb" loads no ads, and every click then navigates directly.
		if (Ziontech_Const.isActive_adMob == true&&Splace_Activity.arrhelinative!=null&&Splace_Activity.arrhelinative.size()>0)
		{
			if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob"))
			{
				loadbanner();
				loadAbmobinter();
			}
			else
			if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb"))
			{
				loadfbbanner();
				loadFbInter();
			}
		}
		
		tvHeader = (TextView) findViewById(R.id.tvHeader);

		// The header text follows the same yourChoice values as the navigation. Any other value
		// keeps the layout's own text.
		switch (BiugoEditor_HomeMenus.yourChoice)
		{
		case 0:
			tvHeader.setText("Select Video to Grab Photos");
			break;
		case 1:
			tvHeader.setText("Select Video to Remove Sound");
			break;
		case 2:
			tvHeader.setText("Select Video to Add Sound");
			break;
		case 3:
			tvHeader.setText("Select Video to Convert MP3");
			break;

		default:
			break;
		}
	}

	/**
	 * The adapter is attached while still empty and is filled later by the runnable posted from
	 * the query thread. The click listener reads items from this same adapter.
	 */
	private void init()
	{
		handler = new Handler();
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter = new AllMovieAdapter(getApplicationContext());
		gridGallery.setOnItemClickListener(mItemSingleClickListener);
		gridGallery.setAdapter(adapter);
		imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);

		// Running the query off the main thread lets the empty grid and the placeholder logic
		// appear before the query finishes.
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				// This thread runs the MediaStore query. The handler was created on the main
				// thread in init(), so the posted runnable shows the result there, and this
				// thread's looper then quits.
				Looper.prepare();
				final ArrayList<MVBean> movies = getGalleryMovies();
				handler.post(new Runnable()
				{
					@SuppressLint("WrongConstant")
					@Override
					public void run()
					{
						// checkImageStatus() must follow addAll so the placeholder reflects the
						// loaded list.
						adapter.addAll(movies);
						checkImageStatus();
						// getGalleryMovies returns an empty list both when no videos exist and
						// when the query throws, so the toast covers both cases.
						if (movies == null || movies.size() <= 0)
						{
							Toast.makeText(getApplicationContext(), "You don't have any file", Toast.LENGTH_LONG).show();
						}
					}
				});
				Looper.myLooper().quitSafely();
				Looper.loop();
			};
		};
		thread.start();

	}

	/**
	 * Shows the placeholder image while the adapter holds no items and hides it otherwise. It
	 * reflects the adapter only at the moment it is called.
	 */
	public void checkImageStatus()
	{
		if (adapter.isEmpty())
		{
			imgNoMedia.setVisibility(View.VISIBLE);
		} else
		{
			imgNoMedia.setVisibility(View.GONE);
		}
	}

	/**
	 * fileIn is set before any branch, so the target screen sees the path whether it opens now or
	 * after an ad closes.
	 */
	AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id)
		{
			MVBean movieBean = adapter.getItem(position);
			BiugoEditor_ExtractPhoto.fileIn = movieBean.sdcardPath;
			
			// matches() must equal the whole string, so only exactly "admob" or "fb" take the ad
			// branches. Any other value, or a null or empty list, navigates immediately.
			if (Splace_Activity.arrhelinative != null&&Splace_Activity.arrhelinative.size()>0&&Splace_Activity.arrhelinative.get(0).check_ad.matches("admob|fb")) 
			{

				if (Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) 
				{
					// This branch is gated on ADMOB_FETCH_IDS rather than isActive_adMob. Showing
					// the ad hands navigation to onAdClosed, and without a loaded ad it navigates
					// here directly.
					if (Ziontech_Const.ADMOB_FETCH_IDS == true) 
					{
						
						if(mInterstitialAd != null && mInterstitialAd.isLoaded())
						{
							mInterstitialAd.show();
						}
						else
						{
							Intent intent =new Intent();
							switch (BiugoEditor_HomeMenus.yourChoice) {
							case 0:
								intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
								break;
							case 1:
								intent.setClass(getApplicationContext(), BiugoEditor_RemoveSound.class);
								break;
							case 2:
								intent.setClass(getApplicationContext(), BiugoEditor_AddSound.class);
								break;
							case 3:
								intent.setClass(getApplicationContext(), BiugoEditor_ExtractMp3.class);
								break;

							default:
								intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
								break;
							}
							startActivity(intent);
							finish();
						}

					}
					else 
					{
						Intent intent =new Intent();
						switch (BiugoEditor_HomeMenus.yourChoice) {
						case 0:
							intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
							break;
						case 1:
							intent.setClass(getApplicationContext(), BiugoEditor_RemoveSound.class);
							break;
						case 2:
							intent.setClass(getApplicationContext(), BiugoEditor_AddSound.class);
							break;
						case 3:
							intent.setClass(getApplicationContext(), BiugoEditor_ExtractMp3.class);
							break;

						default:
							intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
							break;
						}
						startActivity(intent);
						finish();
					}

				} 
				else 
				if (Splace_Activity.arrhelinative.get(0).check_ad.equals("fb")) 
				{

					// A loaded Facebook ad is shown and navigation waits for
					// onInterstitialDismissed; otherwise it navigates at once.
					if (interstitialAd != null && interstitialAd.isAdLoaded()) 
					{
						interstitialAd.show();
					} 
						else 
						{
							Intent intent =new Intent();
							switch (BiugoEditor_HomeMenus.yourChoice) {
							case 0:
								intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
								break;
							case 1:
								intent.setClass(getApplicationContext(), BiugoEditor_RemoveSound.class);
								break;
							case 2:
								intent.setClass(getApplicationContext(), BiugoEditor_AddSound.class);
								break;
							case 3:
								intent.setClass(getApplicationContext(), BiugoEditor_ExtractMp3.class);
								break;

							default:
								intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
								break;
							}
							startActivity(intent);
							finish();

						}
				
				}

			} 
			else 
			{
				Intent intent =new Intent();
				switch (BiugoEditor_HomeMenus.yourChoice) {
				case 0:
					intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
					break;
				case 1:
					intent.setClass(getApplicationContext(), BiugoEditor_RemoveSound.class);
					break;
				case 2:
					intent.setClass(getApplicationContext(), BiugoEditor_AddSound.class);
					break;
				case 3:
					intent.setClass(getApplicationContext(), BiugoEditor_ExtractMp3.class);
					break;

				default:
					intent.setClass(getApplicationContext(), BiugoEditor_ExtractPhoto.class);
					break;
				}
				startActivity(intent);
				finish();
			}
		}
		
	};

	/**
	 * Queries DATA and _ID for external videos sorted by _ID ascending, and reversing afterwards
	 * puts the highest _ID first. For example, rows with ids 3, 7, 12 come back as 12, 7, 3.
	 */
	public ArrayList<MVBean> getGalleryMovies()
	{
		String[] projection =
		{
				MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID
		};

		Cursor cursor = null;
		
		ArrayList<MVBean> folders = new ArrayList<MVBean>();
		
		try
		{
			cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media._ID);

			// A null or empty cursor skips the loop and leaves the list empty.
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					MVBean movieBean = new MVBean();
					
					movieBean.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
					
					movieBean.sdcardPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
					
					folders.add(movieBean);
				}
			}

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally
		{
			// The close sits in its own try, so a null cursor, from a failed or null query, cannot
			// throw out of finally and lose the list.
			try
			{
				cursor.close();
			}
			catch (Exception e)
			{
				
			}
		}
		
		// Newest videos first
		Collections.reverse(folders);

		return folders;
	}
	
	/**
	 * Opens BiugoEditor_HomeMenus explicitly, then super.onBackPressed() finishes this activity.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent();
		intent.setClass(BiugoEditor_ListAllMovie.this, BiugoEditor_HomeMenus.class);
		startActivity(intent);
		
		super.onBackPressed();
	}

}

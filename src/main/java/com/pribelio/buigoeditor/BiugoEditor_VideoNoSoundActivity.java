/*
 * Lists the device's videos whose media-store path contains the app folder in a grid, largest id
 * first, and lets the user play, share or delete one from a quick-action popup. onCreate sets up
 * the image loader before init, because init hands that loader to the adapter and the scroll
 * listener; init then fills the grid from a background query. A grid tap stores the tapped item in
 * itemSeleted and shows the popup, and play, share and delete all act on that item. Deletion goes
 * through a confirm dialog into removeAllForPaths, which deletes media-store rows and rebuilds the
 * adapter from listAllMyMVs. A banner ad is added depending on the first splash config entry.
 */
package com.pribelio.buigoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;
import com.pribelio.myvideos.VideoNoSoundAdapter;
import com.pribelio.quickaction.ActionItem;
import com.pribelio.quickaction.QuickAction;
import com.pribelio.videos.MVBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BiugoEditor_VideoNoSoundActivity extends Activity{

	private GridView gridGallery;
	public Handler handler;
	public VideoNoSoundAdapter adapter;
	private AdView adView;
	private ImageLoader imageLoader;
	public QuickAction mQuickAction;

	/**
	 * Set by the grid click listener when the popup opens; play, share and delete all read it, so
	 * it is null until the first tap.
	 */
	public MVBean itemSeleted;
	private ImageView imgNoMedia;
	/**
	 * Replaced wholesale by the background query in init; removeAllForPaths removes the deleted
	 * item from it and refills the adapter from it, so it has to mirror the adapter contents.
	 */
	public List<MVBean> listAllMyMVs = new ArrayList<MVBean>();
	private static final int ID_PLAY = 1;
	private static final int ID_SHARE = 2;
	private static final int ID_DELETE = 3;
	private static final int ID_DELETE2 = 4;
	/**
	 * Adds an AdMob banner to l_adview only when ADMOB_FETCH_IDS is true; any exception, such as a
	 * missing layout, is swallowed and leaves the screen without a banner.
	 */
	public void loadbanner() {
		try {
			if (Ziontech_Const.ADMOB_FETCH_IDS == true) {
				com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(
						getApplicationContext());
				AdRequest request;
				request = new AdRequest.Builder().build();
				adView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
				adView.setAdSize(AdSize.BANNER);
				adView.loadAd(request);
				LinearLayout layout = (LinearLayout) findViewById(R.id.l_adview);
				layout.addView(adView);

			}
		} catch (Exception e) {
		}
	}

	private com.google.android.gms.ads.AdView mAdView;
	public void loadfbbanner() {
		try {
			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
			// Uses the placement id from the first splash config entry; onCreate calls this only
			// after checking that the list is non-null and non-empty.
			AdView adViewbnr = new com.facebook.ads.AdView(this,
					Splace_Activity.arrhelinative.get(0).fbbanner9,
					com.facebook.ads.AdSize.BANNER_320_50);
			adContainer.addView(adViewbnr);
			adViewbnr.loadAd();

		} catch (Exception e) {
		}
	}
	@Override
	public void onCreate(Bundle svaedInstanceState) {
		super.onCreate(svaedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.biugoeditor_list_mvs_activity);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run before init, since init passes imageLoader to the adapter and to the scroll
		// listener.
		initImageLoader();
		init();

		// Only the first config entry picks the network: "admob" or "fb"; any other value shows no
		// banner.
		if (Ziontech_Const.isActive_adMob && Splace_Activity.arrhelinative != null && Splace_Activity.arrhelinative.size() > 0) {
			if (Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
				loadbanner();
			} else if (Splace_Activity.arrhelinative.get(0).check_ad.equals("fb")) {
				loadfbbanner();
			}
		}

		final ActionItem itemPlay = new ActionItem(ID_PLAY, "Play", ContextCompat.getDrawable(this, android.R.drawable.ic_menu_slideshow));
		final ActionItem itemShare = new ActionItem(ID_SHARE, "Share",ContextCompat.getDrawable(this, android.R.drawable.ic_menu_share));
		final ActionItem itemDelete = new ActionItem(ID_DELETE, "Delete",ContextCompat.getDrawable(this, android.R.drawable.ic_menu_delete) );
		mQuickAction = new QuickAction(this);
		mQuickAction.addActionItem(itemPlay);
		mQuickAction.addActionItem(itemShare);
		mQuickAction.addActionItem(itemDelete);
		// Each action works on itemSeleted, which the grid click listener set when it opened this
		// popup.
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos,	int actionId) {
				if (actionId == ID_PLAY) {
					// The player reads the path from this static field rather than from the
					// intent, so it has to be set before startActivity.
					BiugoEditor_MyVideoPlayer.filePathAfterCut = itemSeleted.sdcardPath;
					Intent intent = new Intent();
					intent.setClass(BiugoEditor_VideoNoSoundActivity.this, BiugoEditor_MyVideoPlayer.class);
					startActivity(intent);
				} else if (actionId == ID_SHARE) {
					shareVideo("Share Video", itemSeleted.sdcardPath);
				} else if (actionId == ID_DELETE) {
					deleteFile();
				}
			}
		});
	}
	private void initImageLoader() {
		try {
			// Thumbnails are cached in a hidden folder on external storage; if setup throws, the
			// error is ignored and imageLoader may stay null.
			String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();
			File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(),CACHE_DIR);
			// EXACTLY scaling plus RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) keeps
			// grid thumbnails small in memory, and the weak memory cache lets the garbage
			// collector reclaim them.
			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getBaseContext()).defaultDisplayImageOptions(defaultOptions).discCache(new UnlimitedDiscCache(cacheDir))
			.memoryCache(new WeakMemoryCache());
			ImageLoaderConfiguration config = builder.build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
		}
	}
	private void init() {
		handler = new Handler();
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter = new VideoNoSoundAdapter(getApplicationContext(), imageLoader);
		// Pauses image loading while the grid scrolls and while it flings, and resumes it when
		// scrolling stops.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
		gridGallery.setOnScrollListener(listener);
		gridGallery.setOnItemClickListener(mItemMulClickListener);
		gridGallery.setAdapter(adapter);
		imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);
		// The handler was created here on the main thread, so the query runs on this thread and
		// the posted adapter update on the main thread. This thread's looper then quits.
		Thread thread = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				listAllMyMVs = getGalleryMovies();
				handler.post(new Runnable() {
					@Override
					public void run() {
						adapter.addAll(listAllMyMVs);
						checkImageStatus();
						// An empty list appears both when no video matches and when the query
						// fails before the first match, since getGalleryMovies returns an empty
						// list in both cases.
						if (listAllMyMVs == null || listAllMyMVs.size() <= 0) {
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
	 * Shows the placeholder image when the adapter has no rows and hides it otherwise.
	 */
	public void checkImageStatus() {
		if (adapter.isEmpty()) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}
	AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
			// The popup is shown first and itemSeleted is set right after, still before the user
			// can pick an action.
			mQuickAction.show(v);
			itemSeleted = adapter.getItem(index);
		}
	};

	/**
	 * Queries every video row sorted by _ID ascending, keeps those whose file path contains the
	 * app folder name, and reverses the result so the largest _ID comes first; for example ids 5,
	 * 9, 12 come out as 12, 9, 5.
	 */
	public ArrayList<MVBean> getGalleryMovies() {
		ArrayList<MVBean> listcontent = new ArrayList<MVBean>();
		Cursor cursor = null;
		try {
			String[] projection = { MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID };
			cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, MediaStore.Video.Media._ID);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						MVBean objItem = new MVBean();
						objItem.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
						objItem.sdcardPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
						// A row with a null path throws here; the catch below then ends the scan
						// and the rows gathered so far are returned.
						if (objItem.sdcardPath.contains(com.pribelio.utils.StorageUtils.FOLDER_APP)) {
							listcontent.add(objItem);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// A null cursor makes close throw; the empty catch absorbs it.
				cursor.close();
			} catch (Exception f) {
			}
		}
		Collections.reverse(listcontent);
		return listcontent;
	}

	/**
	 * Builds one "_data=?" term per path joined by OR, so two paths give "_data=? OR _data=?" with
	 * the paths as arguments, then deletes each matching media-store row through its id Uri. A
	 * null or empty array does nothing.
	 */
	public void removeAllForPaths(String[] paths, Context context) {
		String[] projection = new String[] { BaseColumns._ID, MediaColumns.DATA, MediaColumns.TITLE };
		if (paths != null && paths.length != 0) {
			String selection = "";
			for (String filePath : paths) {
				if (!selection.equals(""))
					selection = selection + " OR ";
				selection = selection + MediaColumns.DATA + "=?";
			}
			Cursor cursor = context.getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, paths, null);
			try {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					int columnIndex = cursor.getColumnIndex(BaseColumns._ID);
					int id = cursor.getInt(columnIndex);
					Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
					context.getContentResolver().delete(uri, null, null);
				}
			} catch (SecurityException e) {
				// A file that the media store does not let this app delete stays listed.
				cursor.close();
				Toast.makeText(getApplicationContext(), "File could not be deleted", Toast.LENGTH_LONG).show();
				return;
			}
			cursor.close();

			// Only itemSeleted is dropped from the list, matching the single path deleteFile
			// passes in; the adapter is then rebuilt from the list.
			listAllMyMVs.remove(itemSeleted);
			adapter.clear();
			adapter.addAll(listAllMyMVs);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Asks for confirmation first, and only OK leads to removeAllForPaths with the selected item's
	 * path; back and outside taps can't dismiss the dialog.
	 */
	public void deleteFile() {
		new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage("Are you sure to delete file?")
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				removeAllForPaths(new String[] { itemSeleted.sdcardPath }, getApplicationContext());
			}
		}).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setCancelable(false).show();
	}
	@Override
	public void onBackPressed() {
		// Opens the home menu explicitly before the default back handling finishes this activity.
		Intent myintent = new Intent();
		myintent.setClass(BiugoEditor_VideoNoSoundActivity.this, BiugoEditor_HomeMenus.class);
		startActivity(myintent);
		super.onBackPressed();
	}
	public void shareVideo(String title, String pathSDcard) {
		// Scanning first gives the file a media-store content Uri, which the share intent sends as
		// EXTRA_STREAM instead of a raw path.
		MediaScannerConnection.scanFile(this, new String[] { pathSDcard }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(final String path, Uri uri) {
						try {
							Intent videoshare = new Intent(Intent.ACTION_SEND);
							videoshare.setType("video/*");
							videoshare.putExtra(Intent.EXTRA_SUBJECT, path);
							videoshare.putExtra(Intent.EXTRA_TITLE, path);
							videoshare.putExtra(Intent.EXTRA_STREAM, uri);
							videoshare.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							startActivity(Intent.createChooser(videoshare, path));
						} catch (Exception e) {
							// The scan callback runs off the main thread, so the toast is posted
							// to the UI thread.
							BiugoEditor_VideoNoSoundActivity.this.runOnUiThread(new Runnable() {
								@SuppressLint("WrongConstant")
								@Override
								public void run() {
									Toast.makeText(getApplicationContext(),"Not found application to share", Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				});
	}
}

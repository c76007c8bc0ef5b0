/*
 * Lists the audio files in the device media store whose path contains the app's audio folder,
 * shows them in a grid, and offers play, share and delete for a tapped item through a quick-action
 * popup. onCreate sets the layout and calls init, which starts a background MediaStore query and
 * fills the adapter on the main thread. It then picks an AdMob or Facebook banner using the first
 * entry of Splace_Activity.arrhelinative. A grid tap stores the bean in itemSeleted, and every
 * popup action reads itemSeleted.sdcardPath. Delete goes through a confirmation dialog to
 * removeAllForPaths, which removes media store rows and rebuilds the adapter from listAllMyAudios.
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
import android.media.MediaScannerConnection;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;
import com.pribelio.myaudios.MySoundAdapter;
import com.pribelio.quickaction.ActionItem;
import com.pribelio.quickaction.QuickAction;
import com.pribelio.utils.StorageUtils;
import com.pribelio.videos.MVBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BiugoEditor_MySoundActivity extends Activity {
	/**
	 * Replaced as a whole by the background query result; removeAllForPaths removes the deleted
	 * bean from it and refills the adapter from it, so it has to match what the grid shows.
	 */
	public List<MVBean> listAllMyAudios = new ArrayList();
	public MySoundAdapter adapter;
	public QuickAction mQuickAction;
	private GridView gridGallery;
	private ImageView imgNoMedia;
	/**
	 * Null until the first grid tap; the share, play and delete actions dereference it.
	 */
	public MVBean itemSeleted;
	public Handler handler;
	private LinearLayout showingAd;
	private com.google.android.gms.ads.AdView mAdView;
	/**
	 * Ids given to the ActionItems and compared with actionId in the popup listener, so each one
	 * must be distinct.
	 */
	private static final int ID_PLAY = 1;
	private static final int ID_SHARE = 2;
	private static final int ID_DELETE2 = 4;
	private static final int ID_DELETE = 3;

	private AdView adView;

	/**
	 * Adds an AdMob banner to l_adview only when ADMOB_FETCH_IDS is set; any exception, such as a
	 * missing container, is swallowed so the screen still opens without an ad.
	 */
	public void loadbanner() {

		try {

			if (Ziontech_Const.ADMOB_FETCH_IDS) {

				final com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
				mAdView.setAdSize(AdSize.BANNER);
				mAdView.loadAd(adRequest);
				((LinearLayout) findViewById(R.id.l_adview)).addView(mAdView);

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Uses the fbbanner10 placement of the first arrhelinative entry; onCreate only calls this
	 * after checking that the list is non-empty.
	 */
	public void loadfbbanner() {

		try {

			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
			AdView adView = new AdView(this,
					Splace_Activity.arrhelinative.get(0).fbbanner10,
					com.facebook.ads.AdSize.BANNER_320_50);
			adContainer.addView(adView);

			adView.loadAd();

		} catch (Exception e) {

		}

	}

	@SuppressLint("ResourceType")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.biugoeditor_list_my_sound_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		init();



		// A banner loads only when isActive_adMob is set and the config list has an entry;
		// check_ad "admob" or "fb" picks the network, and any other value shows no banner.
		if (Ziontech_Const.isActive_adMob) {

			if (Splace_Activity.arrhelinative != null
					&& Splace_Activity.arrhelinative.size() > 0) {
				if (Splace_Activity.arrhelinative.get(0).check_ad
						.equals("admob")) {

					loadbanner();

				} else if (Splace_Activity.arrhelinative.get(0).check_ad
						.equals("fb")) {

					loadfbbanner();

				}
			}

		}

		// create the action items
		ActionItem itemPlay = new ActionItem(ID_PLAY, "Play",
				ContextCompat.getDrawable(BiugoEditor_MySoundActivity.this,
						android.R.drawable.ic_menu_slideshow));
		ActionItem itemShare = new ActionItem(ID_SHARE, "Share",
				ContextCompat.getDrawable(BiugoEditor_MySoundActivity.this,
						android.R.drawable.ic_menu_share));

		ActionItem itemDelete = new ActionItem(ID_DELETE, "Delete",
				ContextCompat.getDrawable(BiugoEditor_MySoundActivity.this,
						android.R.drawable.ic_menu_delete));

		// Items appear in the popup in the order they are added: Play, Share, Delete.
		mQuickAction = new QuickAction(BiugoEditor_MySoundActivity.this);
		mQuickAction.addActionItem(itemPlay);
		mQuickAction.addActionItem(itemShare);
		mQuickAction.addActionItem(itemDelete);

		// setup the action item click listener
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction quickAction, int pos,
					int actionId) {
				// The file is scanned first so that the callback supplies a content Uri for
				// EXTRA_STREAM instead of a raw path. The try only covers starting the scan,
				// because the callback runs later.
				if (actionId == ID_SHARE) {
					try {
						MediaScannerConnection.scanFile(
								BiugoEditor_MySoundActivity.this,
								new String[] { itemSeleted.sdcardPath }, null,
								new MediaScannerConnection.OnScanCompletedListener() {
									public void onScanCompleted(String path,
											Uri uri) {
										Intent shareIntent = new Intent(
												Intent.ACTION_SEND);
										shareIntent
												.putExtra(
														Intent.EXTRA_SUBJECT,
														"https://play.google.com/store/apps/details?id="
																+ getPackageName());
										shareIntent
												.putExtra(
														Intent.EXTRA_TITLE,
														BiugoEditor_MySoundActivity.this
																.getString(R.string.app_name));
										shareIntent
												.putExtra(
														Intent.EXTRA_TEXT,
														BiugoEditor_MySoundActivity.this
																.getString(R.string.app_name));
										shareIntent.putExtra(
												Intent.EXTRA_STREAM, uri);
										shareIntent.setType("audio/*");
										startActivity(Intent.createChooser(
												shareIntent, "Share Audio"));
									}
								});
					} catch (Exception e) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"Not found application to share",
										Toast.LENGTH_LONG).show();

							}
						});

					}

				} else if (actionId == ID_PLAY) {
					try {
						MediaScannerConnection.scanFile(
								BiugoEditor_MySoundActivity.this,
								new String[] { itemSeleted.sdcardPath }, null,
								new MediaScannerConnection.OnScanCompletedListener() {
									public void onScanCompleted(String path,
											Uri uri) {
										Intent intent = new Intent(
												Intent.ACTION_VIEW, uri);
										intent.setDataAndType(uri, "audio/*");
										startActivity(Intent.createChooser(
												intent, "Open Audio"));
									}
								});
					} catch (Exception e) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"Not found application to play",
										Toast.LENGTH_LONG).show();

							}
						});

					}

				} else if (actionId == ID_DELETE) {
					// Nothing is removed yet; deleteFile asks for confirmation first.
					deleteFile();
				}

			}
		});
	}

	private void init() {
		handler = new Handler();
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter = new MySoundAdapter(getApplicationContext());
		gridGallery.setOnItemClickListener(mItemMulClickListener);
		gridGallery.setAdapter(adapter);
		imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);

		// This thread runs the MediaStore query. handler was created in init on the main thread,
		// so the posted Runnable shows the result there, and this thread's looper then quits.
		Thread thread = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				listAllMyAudios = getAllMySounds();
				handler.post(new Runnable() {
					@SuppressLint("WrongConstant")
					public void run() {
						adapter.addAll(listAllMyAudios);
						checkImageStatus();
						// An empty result shows both the no-media image, through checkImageStatus,
						// and this toast.
						if (listAllMyAudios == null
								|| (listAllMyAudios.size() <= 0)) {
							Toast.makeText(getApplicationContext(),
									"You don't have any file",
									Toast.LENGTH_LONG).show();
							}
					}
				});
				Looper.myLooper().quitSafely();
				Looper.loop();
			};
		};
		thread.start();
	}

	@SuppressLint("WrongConstant")
	public void checkImageStatus() {
		// The no-media image is visible exactly when the adapter holds no items, so this must run
		// after the adapter is filled or changed.
		if (adapter.isEmpty()) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}

	AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The popup is anchored to the tapped cell, and itemSeleted is set before the user can
			// pick any action.
			mQuickAction.show(view);
			itemSeleted = adapter.getItem(position);
		}
	};

	 /**
	  * Queries every external audio row for path and id in ascending _ID order, keeps the rows
	  * whose path contains StorageUtils.FOLDER_AUDIO, then reverses the list so the highest id
	  * comes first. For example, matching ids 3, 7 and 9 come back as 9, 7, 3. On any exception
	  * the rows gathered so far are returned, and the inner catch in finally covers a null cursor.
	  */
	 public ArrayList<MVBean> getAllMySounds() {

	        Cursor cursor = null;
	        ArrayList<MVBean> listOfAllAudios = new ArrayList<MVBean>();
	        try {

	             cursor = getContentResolver().query(
	                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
	                    new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID},
	                    null, null, MediaStore.Audio.Media._ID);

	            if (cursor != null && cursor.getCount() > 0) {

	                while (cursor.moveToNext()) {
	                    MVBean anAudio = new MVBean();
	                    anAudio.id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
		                anAudio.sdcardPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
		                
			     		// A row with a null path throws here, which ends the loop and keeps only
			     		// the earlier rows.
			     		if (anAudio.sdcardPath.contains(StorageUtils.FOLDER_AUDIO))
						{
							listOfAllAudios.add(anAudio);
						}

	                }
	            }
	            
	        } catch (Exception e) {
	        	e.printStackTrace();
	        } finally {
	            try {
					cursor.close();
				} catch (Exception e) {
				}
	        }
	        Collections.reverse(listOfAllAudios);
	        return listOfAllAudios;
	    }
	 
	 /**
	  * Builds one "DATA=?" clause per path joined by OR, so the paths array also serves as the
	  * selection arguments. Two paths give "DATA=? OR DATA=?". Each matching row is deleted
	  * through its content Uri built from _ID. Null or empty input returns before anything
	  * changes.
	  */
	 public void removeAllForPaths(String[] paths, Context ctx) {
			String where = "";

			final String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE };

			if ((paths == null) || (paths.length == 0))
				return;

			for (String path : paths) {
				if (!where.equals(""))
					where += " OR ";
				where += MediaStore.Audio.Media.DATA + "=?";
			}

			Cursor cur = ctx.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, paths, null);
			try {
				// On an empty cursor isAfterLast is already true, so nothing is deleted, but the
				// selected bean is still dropped from the list below.
				cur.moveToFirst();

				while (!cur.isAfterLast()) {
					long id = cur.getInt(cur.getColumnIndex(MediaStore.Audio.Media._ID));
					Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
					ctx.getContentResolver().delete(uri, null, null);
					cur.moveToNext();
				}
			} catch (SecurityException e) {
				// A file that the media store does not let this app delete stays listed.
				cur.close();
				Toast.makeText(getApplicationContext(), "File could not be deleted", Toast.LENGTH_LONG).show();
				return;
			}
			cur.close();
			// Only itemSeleted is removed from the in-memory list, however many paths were passed;
			// deleteFile always passes exactly one.
			listAllMyAudios.remove(itemSeleted);
			adapter.clear();
			adapter.addAll(listAllMyAudios);
			adapter.notifyDataSetChanged();
		}
	 
	 /**
	  * Shows a dialog that cannot be cancelled by touching outside; OK deletes the selected item's
	  * path and Cancel just dismisses the dialog.
	  */
	 public void deleteFile() {
			new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage("Are you sure to delete file?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						removeAllForPaths(new String[] { itemSeleted.sdcardPath }, getApplicationContext());
					}
				})
				.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setCancelable(false)
				.show()
				.show();
		}

	/**
	 * Starts BiugoEditor_HomeMenus and then lets the default back handling finish this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent mIntent = new Intent();
		mIntent.setClass(BiugoEditor_MySoundActivity.this,
				BiugoEditor_HomeMenus.class);
		startActivity(mIntent);
		super.onBackPressed();

	}
}

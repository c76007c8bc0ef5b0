/*
 * Lists the audio files in the external media store in a grid, highest media id first, and lets
 * the user play, select or delete one from a QuickAction popup. init queries the store on a worker
 * thread with getAllMySounds and posts the result to the adapter through a UI-thread handler.
 * Tapping a cell records itemSeleted and opens the popup. "Select" writes the path to
 * BiugoEditor_AddSound.fileAudio and finishes. "Play" scans the file to get a content Uri for a
 * chooser. "Delete" asks for confirmation, removes the matching media store rows, then rebuilds
 * the grid from listAllMyMVs. A banner from AdMob or Facebook is added according to check_ad.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pribelio.localad.Splace_Activity;
import com.pribelio.localad.Ziontech_Const;
import com.pribelio.quickaction.ActionItem;
import com.pribelio.quickaction.QuickAction;
import com.pribelio.selectaudio.SelectAudioAdapter;
import com.pribelio.videos.MVBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BiugoEditor_SelectAudioActivity extends Activity{
	public Handler handler;
	private GridView gridGallery;
	public SelectAudioAdapter adapter;
	private ImageView imgNoMedia;
	/**
	 * Set on every grid tap and read by all popup actions, including the delete path in
	 * removeAllForPaths.
	 */
	public MVBean itemSeleted;
	/**
	 * Replaced wholesale by the loader thread's result. Deletion removes from it and then refills
	 * the adapter from it.
	 */
	public List<MVBean> listAllMyMVs =  new ArrayList<MVBean>();
	public QuickAction mQuickAction;
	/**
	 * Action ids are matched in onItemClick; ID_SHARE is the one labelled "Select".
	 */
	private static final int ID_PLAY = 1;
	private static final int ID_SHARE = 2;
	private static final int ID_DELETE = 3;
	private static final int ID_DELETE2 = 4;

	private AdView mAdView;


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
			com.facebook.ads.AdView adView = new com.facebook.ads.AdView(BiugoEditor_SelectAudioActivity.this, Splace_Activity.arrhelinative.get(0).fbbanner12, com.facebook.ads.AdSize.BANNER_320_50);
			adContainer.addView(adView);
			adView.loadAd();
		}catch (Exception e){}
	}

	@Override
	@SuppressLint("ResourceType")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.biugoeditor_select_sound_activity);
		if(Ziontech_Const.isActive_adMob) {
			if(Splace_Activity.arrhelinative != null && Splace_Activity.arrhelinative.size()>0) {
				if(Splace_Activity.arrhelinative.get(0).check_ad.equals("admob")) {
					loadbanner();
				}else if(Splace_Activity.arrhelinative.get(0).check_ad.equals("fb")){
					loadfbbanner();
				}
			}
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		init();

		ActionItem PlayItem 	= new ActionItem(ID_PLAY, "Play", 		ContextCompat.getDrawable(this, android.R.drawable.ic_menu_slideshow));
		ActionItem selectItem 	= new ActionItem(ID_SHARE, "Select", 	ContextCompat.getDrawable(this, android.R.drawable.ic_input_get));
		ActionItem deleteItem 	= new ActionItem(ID_DELETE, "Delete", 	ContextCompat.getDrawable(this, android.R.drawable.ic_menu_delete));

		mQuickAction 			= new QuickAction(this);
		// Insertion order sets the popup order: Select, Play, Delete. The listener dispatches on
		// actionId, not pos, so reordering these lines does not change behaviour.
		mQuickAction.addActionItem(selectItem);
		mQuickAction.addActionItem(PlayItem);
		mQuickAction.addActionItem(deleteItem);

		//setup the action item click listener
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction quickAction, int pos, int actionId) {
				if (actionId == ID_PLAY){


					try {
						// The media scanner supplies a content Uri asynchronously, and the chooser
						// is started in its callback.
						MediaScannerConnection.scanFile(BiugoEditor_SelectAudioActivity.this,
								new String[] {itemSeleted.sdcardPath}, null,
								new MediaScannerConnection.OnScanCompletedListener() {
									public void onScanCompleted(String path, Uri uri) {
										Intent play = new Intent(Intent.ACTION_VIEW, uri);
										play.setDataAndType(uri, "audio/*");
										startActivity(Intent.createChooser(play, "Open Audio"));
									}
								});
					} catch (Exception e) {
						BiugoEditor_SelectAudioActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"Not found application to play",
										Toast.LENGTH_LONG).show();
							}
						});
					}


				} else if (actionId == ID_SHARE){

					// Hands the path back through AddSound's static field, then closes this
					// screen.
					BiugoEditor_AddSound.fileAudio = itemSeleted.sdcardPath;
					finish();

				} else if (actionId == ID_DELETE){

					deleteFile();

				}
			}
		});
	}

	private void init(){
		// Created on the UI thread, so it is bound to the main looper. Work posted to it from the
		// thread below runs on the UI thread, which lets the adapter and views be touched there.
		// The thread itself runs the MediaStore query, and its looper then quits.
		handler 		= new Handler();
		gridGallery 	= (GridView) findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter 		= new SelectAudioAdapter(getApplicationContext());
		gridGallery.setOnItemClickListener(mItemMulClickListener);

		gridGallery.setAdapter(adapter);
		imgNoMedia 		= (ImageView) findViewById(R.id.imgNoMedia);
		Thread thread 	= new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				// Written on the worker thread and read only inside the runnable posted to the UI
				// thread.
				listAllMyMVs 	= getAllMySounds();
				handler.post(new Runnable() {
					@Override
					public void run() {
						adapter.addAll(listAllMyMVs);
						// Runs after addAll so the empty-state image reflects the new adapter
						// contents.
						checkImageStatus();
						// getAllMySounds returns a list even on error, so in practice only the
						// size test decides the toast.
						if(listAllMyMVs == null || listAllMyMVs.size()<=0) {
							Toast.makeText(getApplicationContext(), "You don't have any file", Toast.LENGTH_LONG).show();
						}
					}
				});
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		};
		thread.start();
	}

	@SuppressLint("WrongConstant")
	public void checkImageStatus(){
		if (adapter.isEmpty()) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}
	AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// The popup only reacts later, on user input, so setting itemSeleted right after show
			// still precedes any action.
			mQuickAction.show(v);
			itemSeleted = adapter.getItem(position);
		}
	};

	// get all sounds from the media store, newest first
	public ArrayList<MVBean> getAllMySounds(){
		ArrayList<MVBean> items 	= new ArrayList<MVBean>();
		Cursor mCursor 		= null;
		try {
			String[] projection = {MediaStore.Audio.Media.DATA,MediaStore.Audio.Media._ID};
			// Sorted by _ID ascending; the reverse below turns this into descending id order.
			mCursor 			= getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Audio.Media._ID);
			if(mCursor != null && mCursor.getCount() > 0){
				while (mCursor.moveToNext()) {
					MVBean item	 		= new MVBean();
					item.id				= mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media._ID));
					item.sdcardPath		= mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
					items.add(item);
				}
			}
		}
		catch(Exception e)
		{
			// On a failure partway through, the rows read so far are still returned, possibly
			// none.
			e.printStackTrace();
		}
		finally
		{
			try {
				// mCursor is null if the query itself failed; the resulting exception is
				// swallowed.
				mCursor.close();
			} catch (Exception e2) {}
		}

		// Example: ids 5, 9, 12 come out as 12, 9, 5.
		Collections.reverse(items);
		return items;
	}
	/**
	 * Builds one "DATA=?" clause per path, joined with OR, so the paths array also serves as the
	 * selection arguments. Two paths give "_data=? OR _data=?". The Images and Audio column
	 * constants share the MediaColumns names, so they match the audio table. A null or empty array
	 * returns before any query.
	 */
	public void removeAllForPaths(String[] paths, Context ctx){
		final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE };

		if(paths == null || paths.length == 0)
			return;
		String selection  = "";
		for(String s:paths)
		{
			if (!selection.equals("")) selection += " OR ";
			selection += MediaStore.Images.Media.DATA+"=?";
		}

		Cursor c = ctx.getContentResolver().query(contentUri, projection, selection, paths, null);
		try {
			c.moveToFirst();
			while(c.isAfterLast() == false){
				// Deletes each matching row by appending its id to the audio content Uri.
				// Duplicate rows for the same path are all removed.
				ctx.getContentResolver().delete(ContentUris.withAppendedId(contentUri, c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID))), null, null);
				c.moveToNext();
			}
		} catch (SecurityException e) {
			// A file that the media store does not let this app delete stays listed.
			c.close();
			Toast.makeText(getApplicationContext(), "File could not be deleted", Toast.LENGTH_LONG).show();
			return;
		}
		c.close();
		// Runs whenever no SecurityException occurred, even if no row matched. The item is removed
		// from the list by object identity, and the adapter is rebuilt from the list.
		listAllMyMVs.remove(itemSeleted);
		adapter.clear();
		adapter.addAll(listAllMyMVs);
		adapter.notifyDataSetChanged();
	}

	public void deleteFile(){
		// Not cancelable, so only OK or Cancel closes the dialog; OK deletes the current
		// itemSeleted.
		new AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage("Are you sure to delete file?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						removeAllForPaths(new String[]{itemSeleted.sdcardPath}, getApplicationContext());
					}
				})
				.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).setCancelable(false).show();
	}
}

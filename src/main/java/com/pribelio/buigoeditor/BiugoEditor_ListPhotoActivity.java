/*
 * Builds a grid of every entry in the photo folder, sorted by path in reverse order, and opens the
 * photo viewer when one is tapped. The tapped path and a file Uri are put in static fields of
 * BiugoEditor_PhotoViewActivity before it starts, because the intent carries no extras. Back
 * starts a new home menu and then lets this screen finish.
 */
package com.pribelio.buigoeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pribelio.myphotos.PhotoBean;
import com.pribelio.myphotos.PhotoGalleryAdapter;
import com.pribelio.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Lists the photos in FOLDER_PHOTO, newest first. A tap opens the photo in
 * BiugoEditor_PhotoViewActivity.
 */
public class BiugoEditor_ListPhotoActivity extends Activity {
	private PhotoGalleryAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.biugoeditor_list_mvs_activity);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		adapter = new PhotoGalleryAdapter(getApplicationContext(), imageLoader);
		GridView gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setAdapter(adapter);
		gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// These two statics must be set before startActivity, since they are the only
				// place the viewer's file is stored.
				BiugoEditor_PhotoViewActivity.photoPath = adapter.getItem(position).sdcardPath;
				BiugoEditor_PhotoViewActivity.photoUri = Uri.fromFile(new File(BiugoEditor_PhotoViewActivity.photoPath));
				startActivity(new Intent(BiugoEditor_ListPhotoActivity.this, BiugoEditor_PhotoViewActivity.class));
			}
		});

		ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
		// listFiles returns null when the folder is missing or cannot be read. The list then stays
		// empty, and the no-media image and toast show.
		File[] files = new File(StorageUtils.FOLDER_PHOTO).listFiles();
		if (files != null) {
			// Names hold the time they were taken, so the newest comes first.
			Arrays.sort(files, Collections.reverseOrder());
			// Nothing filters by type, so a subfolder or any other file in the folder also becomes
			// a photo bean.
			for (File file : files) {
				PhotoBean photo = new PhotoBean();
				photo.sdcardPath = file.getAbsolutePath();
				photos.add(photo);
			}
		}
		adapter.addAll(photos);
		if (photos.isEmpty()) {
			findViewById(R.id.imgNoMedia).setVisibility(View.VISIBLE);
			// This text is the one the list tests wait for on every empty screen.
			Toast.makeText(getApplicationContext(), "You don't have any file", Toast.LENGTH_LONG).show();
		} else {
			findViewById(R.id.imgNoMedia).setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// The home menu starts before super.onBackPressed finishes this screen, so back always
		// lands on a new home menu and not on whatever lies below.
		startActivity(new Intent(this, BiugoEditor_HomeMenus.class));
		super.onBackPressed();
	}
}

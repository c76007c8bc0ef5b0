/*
 * Shows one photo, read from the static photoUri2, inside a SandboxView and lets the user share
 * the file at the static photoPath. onCreate decodes the image with getBitmap, which shrinks large
 * images by a power-of-two sample size toward a 1024-pixel longer side, and adds the view to the
 * layout. Both statics are read here, so the caller sets them before starting the activity. If
 * setup throws, a toast is shown and the activity finishes. Sharing first runs the media scanner
 * on photoPath, and the Uri it returns goes into the send intent.
 */
package com.pribelio.buigoeditor;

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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pribelio.gestures.SandboxView;

import java.io.InputStream;

public class BiugoEditor_PhotoViewActivity2 extends Activity implements View.OnClickListener{
	
	private static String TAG = BiugoEditor_PhotoViewActivity2.class.getSimpleName();
	/**
	 * File system path used only by the share button; the media scanner turns it into the content
	 * Uri that the intent carries.
	 */
	public static String photoPath; 
	/**
	 * Read once in onCreate through the content resolver, so it must point at a readable image
	 * before launch.
	 */
	public static Uri photoUri2;
	private ContentResolver mContentResolver;
	/**
	 * Static, so it counts across instances for the life of the process.
	 */
	public static int img_view_counter2=1;
	private RelativeLayout btnBack, btnShare;
	private RelativeLayout sbPhoto;
	private Bitmap bitmap;
	/**
	 * Longer-side limit in pixels; images at or below it on both sides decode at full size.
	 */
	final int IMAGE_MAX_SIZE = 1024;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.biugoeditor_activity_photo_view);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sbPhoto = (RelativeLayout) findViewById(R.id.rlSbPhoto);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		try {
			// Assigned before getBitmap runs, because getBitmap opens its streams through this
			// field.
			mContentResolver = getContentResolver();
			bitmap = getBitmap(photoUri2);
			SandboxView sandboxView = new SandboxView(BiugoEditor_PhotoViewActivity2.this, bitmap);
			sandboxView.setLayoutParams(params);
			sbPhoto.addView(sandboxView);
			btnShare = (RelativeLayout)findViewById(R.id.btnSharePhoto);
			btnShare.setOnClickListener(this);
			btnBack = (RelativeLayout)findViewById(R.id.btnBack);
			btnBack.setOnClickListener(this);
			// Reached only when every step above succeeded, since any exception skips to the catch
			// block.
			img_view_counter2++;
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "File error, please select another photo", Toast.LENGTH_LONG).show();
			BiugoEditor_PhotoViewActivity2.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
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
				// scanFile works asynchronously and hands its Uri to the listener, so the share
				// intent is built in the callback and not after this call.
				MediaScannerConnection.scanFile(BiugoEditor_PhotoViewActivity2.this,
						new String[] { photoPath }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("image/*");
								share.putExtra(Intent.EXTRA_SUBJECT,
										"https://play.google.com/store/apps/details?id=" + getPackageName());
								share.putExtra(Intent.EXTRA_TITLE,
										getString(R.string.app_name));
								share.putExtra(Intent.EXTRA_TEXT,
										getString(R.string.app_name));
								share.putExtra(Intent.EXTRA_STREAM, uri);
								share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
								startActivity(Intent.createChooser(share, "Share Photo"));
							}
						});
			} catch (Exception e) {
				BiugoEditor_PhotoViewActivity2.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(BiugoEditor_PhotoViewActivity2.this, "Not found application to share", Toast.LENGTH_LONG).show();
					}
				});
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Decodes in two passes: one to read only the bounds, one to decode the pixels. The sample
	 * size is 2 raised to the rounded log base 0.5 of 1024/longer side. For 3000x2000 the scale is
	 * 0.341, the log is 1.55, which rounds to 2, so the sample size is 4 and the bitmap is
	 * 750x500. For 1200 pixels the log is 0.23, which rounds to 0, so an image slightly over the
	 * limit still decodes at full size.
	 */
	private Bitmap getBitmap(Uri uri) {
		try {
		   // Decode image size
		   BitmapFactory.Options o = new BitmapFactory.Options();
		   // With bounds-only decoding just outWidth and outHeight are filled and no pixels are
		   // allocated. The stream is used up, so each decode below opens a new one.
		   o.inJustDecodeBounds = true;
		   InputStream stream = mContentResolver.openInputStream(uri);
		   BitmapFactory.decodeStream(stream, null, o);
		   stream.close();
		   int width_tmp = o.outWidth, height_tmp = o.outHeight;
		   if (height_tmp > IMAGE_MAX_SIZE || width_tmp > IMAGE_MAX_SIZE) {
			double scale = IMAGE_MAX_SIZE / (double) Math.max(o.outHeight,
					o.outWidth);
			double log = Math.log(scale) / Math.log(0.5d);
			int sampleSize = (int) Math.pow(2, (int) Math.round(log));
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = sampleSize;
			stream = mContentResolver.openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(stream, null, o2);
			stream.close();
			return b;
		}
		else {
			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = 1;
			stream = mContentResolver.openInputStream(uri);
			Bitmap b = BitmapFactory.decodeStream(stream, null, o2);
			stream.close();
			return b;
		}
		}catch(Exception e){
			BiugoEditor_PhotoViewActivity2.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(),
							"Photo not found. ",
							Toast.LENGTH_LONG).show();
				}
			});
		}
		// Reached only after the catch has queued its toast, when opening or decoding threw.
		return null;
	}
	@Override
	public void onBackPressed() {
		releaseMemory();
		super.onBackPressed();		
	}
	private void releaseMemory(){
	}
}

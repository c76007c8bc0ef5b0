/*
 * Fills the screen with a VideoView that has a media controller, and starts playing the file at
 * filePathAfterCut as soon as the screen is created.
 */
package com.pribelio.buigoeditor;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

/**
 * Plays the video at filePathAfterCut, which the caller sets before starting this screen.
 */
public class BiugoEditor_MyVideoPlayer extends Activity {
	/**
	 * This must be set before the screen starts. A null path makes new File throw in onCreate.
	 */
	public static String filePathAfterCut;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView mVideoView = new VideoView(this);
		setContentView(mVideoView);
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.setVideoURI(Uri.fromFile(new File(filePathAfterCut)));
		mVideoView.requestFocus();
		mVideoView.start();
	}
}

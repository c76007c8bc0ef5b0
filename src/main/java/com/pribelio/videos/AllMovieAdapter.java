package com.pribelio.videos;

import android.content.Context;

import com.pribelio.myvideos.VideoNoSoundAdapter;

/**
 * The device's videos, shown as the app's own videos are, without an image loader.
 */
public class AllMovieAdapter extends VideoNoSoundAdapter {

	public AllMovieAdapter(Context context) {
		super(context, null);
	}
}

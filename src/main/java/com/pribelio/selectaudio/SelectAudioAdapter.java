package com.pribelio.selectaudio;

import android.content.Context;

import com.pribelio.myaudios.MySoundAdapter;

/**
 * The device's sounds, shown as the app's own sounds are.
 */
public class SelectAudioAdapter extends MySoundAdapter {

	public SelectAudioAdapter(Context context) {
		super(context);
	}
}

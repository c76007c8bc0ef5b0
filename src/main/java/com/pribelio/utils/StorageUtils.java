package com.pribelio.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage. The photo, audio and temporary folders sit inside
 * FOLDER_APP.
 */
public class StorageUtils {
	public static final String FOLDER_APP = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "BiugoEditor";
	public static final String FOLDER_TMP = FOLDER_APP + File.separator + ".tmp";
	public static final String FOLDER_PHOTO = FOLDER_APP + File.separator + "Photos";
	public static final String FOLDER_AUDIO = FOLDER_APP + File.separator + "Audios";
}

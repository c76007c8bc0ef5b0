package com.pribelio.utils;

import java.io.File;

/**
 * Output file names. Type 1 is an MP3 sound in FOLDER_AUDIO, type 2 an MP4 video in FOLDER_APP.
 */
public class MovieUtils {

	public static String genFileName(int type) {
		return creatFileName((type == 1 ? "audio_" : "video_") + System.currentTimeMillis(), type);
	}

	public static String creatFileName(String name, int type) {
		return name + (type == 1 ? ".mp3" : ".mp4");
	}

	public static boolean isExistFileMp3(String fileName) {
		return new File(StorageUtils.FOLDER_AUDIO, fileName).exists();
	}

	public static boolean isExistFileVideo(String fileName) {
		return new File(StorageUtils.FOLDER_APP, fileName).exists();
	}
}

package com.pribelio.utils;

import java.util.Locale;

public class DateTimeUtils {

	/**
	 * A time in the form ffmpeg takes, e.g. 3723004 ms gives "01:02:03.004".
	 */
	public static String formatMillis(int millis) {
		return String.format(Locale.US, "%02d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
	}
}

package com.pribelio.localad;

/**
 * Ad settings. No ad service is part of this build, so ads stay off and the ids empty.
 */
public class Ziontech_Const {
	public static boolean isActive_adMob = false;
	public static boolean ADMOB_FETCH_IDS = false;
	public static String ADMOB_BANNER_AD = "";
	public static String ADMOB_INTER_AD = "";
}

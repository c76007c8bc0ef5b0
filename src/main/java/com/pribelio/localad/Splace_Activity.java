package com.pribelio.localad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pribelio.buigoeditor.BiugoEditor_HomeMenus;
import com.pribelio.buigoeditor.R;

import java.util.ArrayList;

/**
 * The launcher: shows the splash, then opens the home menu.
 */
public class Splace_Activity extends Activity {
	/**
	 * The ad settings that the screens read from their first entry. No ad service is part of this
	 * build, so it stays empty and every screen takes its no-ad path.
	 */
	public static ArrayList<AdIds> arrhelinative = new ArrayList<AdIds>();
	private static final int SPLASH_MILLIS = 2000;

	public static class AdIds {
		public String check_ad;
		public String fbbanner2, fbbanner3, fbbanner4, fbbanner5, fbbanner6, fbbanner7, fbbanner9, fbbanner10, fbbanner11, fbbanner12;
		public String fbinter2, fbinter3, fbinter4, fbinter5, fbinter6, fbinter7;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(Splace_Activity.this, BiugoEditor_HomeMenus.class));
				finish();
			}
		}, SPLASH_MILLIS);
	}
}

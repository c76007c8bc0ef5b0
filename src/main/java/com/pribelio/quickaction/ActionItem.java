package com.pribelio.quickaction;

import android.graphics.drawable.Drawable;

/**
 * One choice of a QuickAction: the id its listener hears, a title and an icon.
 */
public class ActionItem {
	final int actionId;
	final String title;
	final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}
}

/*
 * Keeps the added items in order and builds a new PopupMenu at the anchor on each show, so items
 * added later appear the next time it shows. When an entry is tapped, the listener gets the
 * entry's order, which is the item's list position, along with its action id.
 */
package com.pribelio.quickaction;

import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of action items, each with its title and icon, shown at a view. A tap on an item
 * hands its position and action id to the listener.
 */
public class QuickAction {
	private final Context context;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;

	public QuickAction(Context context) {
		this.context = context;
	}

	public void addActionItem(ActionItem item) {
		items.add(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		PopupMenu popup = new PopupMenu(context, anchor);
		for (int pos = 0; pos < items.size(); pos++) {
			ActionItem item = items.get(pos);
			// The menu order stores the list position, and onMenuItemClick reads it back as pos.
			// Two items with the same id still report their own positions.
			popup.getMenu().add(Menu.NONE, item.actionId, pos, item.title).setIcon(item.icon);
		}
		// setForceShowIcon exists only from API 29 (Q). On older versions the call is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			popup.setForceShowIcon(true);
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				if (listener != null) {
					listener.onItemClick(QuickAction.this, menuItem.getOrder(), menuItem.getItemId());
				}
				// This returns true even with no listener, so every tap counts as handled.
				return true;
			}
		});
		popup.show();
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}
}

/*
 * Background thread that loads one item's logo. It proceeds only while the item's package, matched
 * without regard to case, is still in the activity's list. It downloads once at the first match,
 * sets the icon on the item, posts it with code 5 and stops.
 */
package com.mobile.app.adlist;

import android.graphics.drawable.Drawable;

import com.mobile.app.utils.AppUtils;

class IconLoadThread extends Thread {
	final GEList activity;
	private AdItem item = null;
	public IconLoadThread(GEList parent, AdItem item) {
		super();
		activity = parent;
		this.item = item;
	}
	@Override
	public void run() {
		// A null list means finish has run, so nothing is loaded.
		if (activity.items != null) {
			for (int i = 0; i < activity.items.size(); i++) {
				if ((item != null)
						&& ((AdItem) activity.items.get(i)).getPackageName().equalsIgnoreCase(item.getPackageName())) {
					Drawable icon = AppUtils.loadDrawable(item
							.getLogoUrl());
					item.setIcon(icon);
					activity.sendMessage(5, item);
					break;
				}
			}
		}
	}
}

/*
 * Applies, on the looper of the thread that built the activity, every list and progress change
 * that background work sends. As a result, the items list is changed only here. The codes are: 0
 * refresh, 1 hide progress, 2 show progress, 3 append an item, 4 insert an item at the front, 5
 * copy a loaded icon onto entries with the same package.
 */
package com.mobile.app.adlist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdListHandler extends Handler {
	final GEList activity;
	AdListHandler(GEList activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The adapter is attached to the ListView on the first refresh, not in initViews.
			if (activity.firstLoad) {
				activity.firstLoad = false;
				if (activity.listView != null && activity.adapter != null) {
					activity.listView.setAdapter(activity.adapter);
				}
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			// A null list means finish has run; the message is then dropped.
			if (activity.items != null) {
				AdItem item = (AdItem) msg.obj;
				activity.items.add(item);
				// Each added item starts its own thread to fetch its logo, which comes back as
				// code 5.
				new IconLoadThread(activity, item).start();
			}
			break;
		case 4:
			if (activity.items != null) {
				AdItem item = (AdItem) msg.obj;
				activity.items.add(0, item);
				new IconLoadThread(activity, item).start();
			}
			break;
		case 5:
			if (activity.items != null) {
				AdItem item = (AdItem) msg.obj;
				// Every entry whose package name matches gets the icon, duplicates included.
				for (int i = 0; i < activity.items.size(); i++) {
					if (((AdItem) activity.items.get(i)).getPackageName().equals(item.getPackageName())) {
						((AdItem) activity.items.get(i)).setIcon(item.getIcon());
					}
				}
				// The refresh is queued behind this message instead of run inline.
				activity.sendWhat(0);
			}
			break;
		default:
			break;
		}
	}
}

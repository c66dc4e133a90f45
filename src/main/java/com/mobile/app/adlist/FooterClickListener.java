/*
 * Sends footer taps into the same guarded page load the scroll listener uses, so both share its
 * one-load-at-a-time flag.
 */
package com.mobile.app.adlist;

import android.view.View;

/**
 * The footer ("更多") loads the next page.
 */
class FooterClickListener implements View.OnClickListener {
	final GEList activity;

	FooterClickListener(GEList parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		ListScrollListener.loadNextPage(activity);
	}
}

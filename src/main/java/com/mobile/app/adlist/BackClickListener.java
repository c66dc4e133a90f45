/*
 * Closes the offer wall when its back arrow is tapped, returning to the screen below.
 */
package com.mobile.app.adlist;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final GEList activity;

	BackClickListener(GEList parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

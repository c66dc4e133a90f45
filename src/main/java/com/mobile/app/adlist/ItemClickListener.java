/*
 * Turns a list item click into the row's own click handling by building a RowClickListener for
 * that adapter position.
 */
package com.mobile.app.adlist;

import android.view.View;
import android.widget.AdapterView;

/**
 * A list item does what its row does; the footer's position is left to the footer's own listener.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final GEList activity;

	ItemClickListener(GEList parent) {
		activity = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the adapter's count belong to rows the adapter doesn't hold, such
		// as the footer, and are ignored.
		if (activity.adapter != null && position < activity.adapter.getCount()) {
			new RowClickListener(activity.adapter, position).onClick(view);
		}
	}
}

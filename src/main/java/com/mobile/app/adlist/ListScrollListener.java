/*
 * Starts page loads from scrolling through loadNextPage, which FooterClickListener calls too.
 */
package com.mobile.app.adlist;

import android.widget.AbsListView;

/**
 * Loads the next page when the list comes to rest at its end.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final GEList activity;

	ListScrollListener(GEList parent) {
		activity = parent;
	}

	/**
	 * Only one page loads at a time: loaded is set again when the load task ends.
	 */
	static void loadNextPage(GEList activity) {
		if (activity.loaded) {
			activity.loaded = false;
			// page counts from 0, so the first call asks for page 1.
			activity.page++;
			new AdListLoadTask(activity).execute();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling stops, not on every frame; getCount is the list's full count,
		// so with 7 rows the load starts once position 6 is the last one shown.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadNextPage(activity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

/*
 * Flips the testID flag in the spname preferences on each long press and shows the new value as a
 * toast.
 */
package com.mobile.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * A long press on the wall's title toggles the testID preference, under which locally installed
 * packages are listed as not installed.
 */
public class LongClickTitleListener implements View.OnLongClickListener {
	private final Context context;

	public LongClickTitleListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onLongClick(View v) {
		SharedPreferences sp = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
		// An absent flag counts as false, so the first press stores true and shows testID:true.
		boolean testID = !sp.getBoolean("testID", false);
		sp.edit().putBoolean("testID", testID).commit();
		AppUtils.showToast(context, "testID:" + testID);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}

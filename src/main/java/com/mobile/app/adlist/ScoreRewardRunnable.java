/*
 * Posted to the main looper by AppDownloadTask. It adds the server reward scaled by the multiplier
 * and shows a toast with the same amount and unit. For example, egg 5 and multiplier 1.5 add 7,
 * because 7.5 is cut to an int.
 */
package com.mobile.app.adlist;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.app.main.GEInstance;
import com.mobile.app.utils.AppUtils;

class ScoreRewardRunnable implements Runnable {
	private final AppDownloadTask task;
	private final int reward;

	ScoreRewardRunnable(AppDownloadTask task, int egg) {
		this.task = task;
		this.reward = egg;
	}

	@Override
	public void run() {
		GEInstance.addScore((int) (reward * this.task.activity.getScoreParam()));
		// Same preferences and default unit as the list buttons, so toast and button labels agree.
		SharedPreferences sp = this.task.context.getSharedPreferences("spname", Context.MODE_PRIVATE);
		AppUtils.showToast(this.task.activity, "恭喜你得到" + (int) (reward * this.task.activity.getScoreParam()) + sp.getString("buttonunit", "金币"));
	}
}

/*
 * Posted to the main looper by AppDownloadTask so the server's message is shown from the main
 * thread, with the list activity as context.
 */
package com.mobile.app.adlist;

import com.mobile.app.utils.AppUtils;

class ToastRunnable implements Runnable {
	private final AppDownloadTask task;
	private final String message;

	ToastRunnable(AppDownloadTask task, String message) {
		this.task = task;
		this.message = message;
	}

	@Override
	public void run() {
		AppUtils.showToast(this.task.activity, message);
	}
}

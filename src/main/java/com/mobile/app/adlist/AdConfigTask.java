/*
 * Fills the wall's installedPackages with the name of every package the package manager reports,
 * on the AsyncTask worker thread, for the load task that follows to read.
 */
package com.mobile.app.adlist;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

/**
 * Lists the installed packages into activity.installedPackages. It is started just before
 * AdListLoadTask, which the serial executor runs after it.
 */
class AdConfigTask extends AsyncTask<Void, Void, Void> {
	final GEList activity;

	AdConfigTask(GEList parent) {
		super();
		activity = parent;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Flags 0 asks for no extra package details; only packageName is used.
		for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
			activity.installedPackages.add(info.packageName);
		}
		return null;
	}
}

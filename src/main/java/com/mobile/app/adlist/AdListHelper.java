/*
 * Forwards each package-added broadcast to the attached listener as a bare package name. attach
 * must run first: it both sets the listener and registers the receiver on the application context,
 * so delivery goes on after the wall activity ends, until the receiver is unregistered.
 */
package com.mobile.app.adlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for installed packages on the application context and tells the attached wall.
 * GEInstance.unbindService unregisters it.
 */
public class AdListHelper extends BroadcastReceiver {
	private AdScoreListener listener;

	public void attach(GEList list) {
		listener = list;
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package-added intents carry a package: URI, so a filter without this scheme would match
		// none of them.
		filter.addDataScheme("package");
		list.getApplicationContext().registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null && intent.getData() != null) {
			// For data package:com.example.camera the scheme-specific part is com.example.camera.
			listener.onAppInstalled(intent.getData().getSchemeSpecificPart());
		}
	}
}

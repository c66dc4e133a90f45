/*
 * Fetches an APK from the server's download endpoint into the app's private files dir, naming it
 * after the package. It then offers the file to the package installer twice: through a
 * notification whose tap opens the installer, and by starting the installer at once. download
 * blocks on the network, so callers run it off the main thread; the constructor only stores the
 * values the notification shows.
 */
package com.mobile.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mobile.app.config.ServerConfig;
import com.mobile.app.main.GEInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one app's APK for the download id the server gave, on the caller's worker thread,
 * then posts a notification and starts the package installer.
 */
public class AppDownloader {
	private final Context context;
	private final String appName;
	private final String description;
	private final Bitmap icon;
	private final String packageName;
	private final int did;

	public AppDownloader(Context context, String appName, String description, String iconUrl, Bitmap icon, String packageName, int did) {
		this.context = context;
		this.appName = appName;
		this.description = description;
		this.icon = icon;
		this.packageName = packageName;
		this.did = did;
	}

	/**
	 * Nothing is shown or started when the download fails.
	 */
	public void download() {
		// One file per package: a later download of the same package overwrites it, since
		// openFileOutput without MODE_APPEND truncates.
		String fileName = packageName + ".apk";
		try {
			InputStream is = new URL(ServerConfig.baseUrl + "download.php?did=" + did + ServerConfig.urlSuffix).openStream();
			// The installer runs as another app, so the file must be readable by it.
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 only at the end of the stream; writing 0..len copies just the bytes
			// filled in this round.
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		File apkFile = context.getFileStreamPath(fileName);
		Intent install = new Intent(Intent.ACTION_VIEW);
		// The APK MIME type makes the view intent resolve to the package installer.
		install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets this start from a context that isn't an activity.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// did serves as both the notification id and the PendingIntent request code, so each
		// download id gets its own notification and intent, and a repeated id replaces the earlier
		// one.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(GEInstance.notificationIcon)
				.setContentTitle(appName)
				.setContentText(description)
				.setLargeIcon(icon)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, did, install, 0))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(did, notification);
		context.startActivity(install);
	}
}

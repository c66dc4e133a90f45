/*
 * Asks the server for a download id for one app and shows the reply's message as a toast on the
 * main thread. Status 1 returns the id, and the background step hands it to AppDownloader. Any
 * other status launches the installed app. If the reply carries a nonzero did, the task also calls
 * the success URL and parses the reward, which adds score on the main thread.
 */
package com.mobile.app.adlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.mobile.app.config.ServerConfig;
import com.mobile.app.utils.AppDownloader;
import com.mobile.app.utils.AppUtils;

import org.json.JSONObject;

class AppDownloadTask extends AsyncTask<Void, Void, Boolean> {
	final GEList activity;

	private int appId;
	private String packageName;
	private String appName;
	private String description;
	private String iconUrl;
	private Bitmap icon;
	/**
	 * The task uses this for the package manager, for starting the app, and for the main looper
	 * that the reward runnable is posted to.
	 */
	Context context = null;

	public AppDownloadTask(GEList parent, Context context, String appName, String description, String iconUrl, Bitmap icon, String packageName, int appId) {
		super();
		activity = parent;
		this.context = context;
		this.appName = appName;
		this.description = description;
		this.iconUrl = iconUrl;
		this.icon = icon;
		this.packageName = packageName;
		this.appId = appId;
	}
	private int fetchDownloadId() {
		String url = ServerConfig.baseUrl + "down.php?" + "appid=" + appId + ServerConfig.urlSuffix;
		String response = AppUtils.httpGet(url, "", "");
		return handleResponse(response);
	}
	/**
	 * Always returns 0. A reward is posted only when the status is 1. A JSON error, or a null
	 * response that makes equals throw, is caught and logged.
	 */
	private int parseRewardResponse(String response) {
		try {
			if (!response.equals("Null")) {
				JSONObject result = new JSONObject(response);
				activity.logDebug("status:" + result.getInt("status"));
				if (result.getInt("status") == 1) {
					int egg = result.getInt("egg");
					new Handler(context.getMainLooper()).post(new ScoreRewardRunnable(this, egg));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.logDebug("analysisJsonException");
		}
		return 0;
	}
	private int handleResponse(String response) {
		// 0 means no download. It stays 0 for a Null reply, any caught exception, and any status
		// other than 1.
		int id = 0;
		try {
			if (!response.equals("Null")) {
				JSONObject result = new JSONObject(response);
				String message = result.getString("message");
				// The toast is posted before the status is read, so it appears for every reply
				// that parses.
				new Handler(activity.getMainLooper()).post(new ToastRunnable(this, message));
				int status = result.getInt("status");
				activity.logDebug("status:" + status);
				if (status == 1) {
					id  = result.getInt("did");
				} else {
					// Launch, success call and reward share one try block, so an exception while
					// launching skips the success report.
					Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
					context.startActivity(intent);
					int didDownload = result.getInt("did");
					if (didDownload != 0) {
						String url = ServerConfig.baseUrl + "success.php?" + "did=" + didDownload + "&do=1" +  ServerConfig.urlSuffix;
						String didJsonString = AppUtils.httpGet(url, "", "");
						activity.logDebug("didJsonString:" + didJsonString);
						parseRewardResponse(didJsonString);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.logDebug("analysisJsonException");
		}
		return id;
	}
	/**
	 * Always returns null, which onPostExecute passes to the superclass.
	 */
	protected Boolean runInBackground(Void... params) {
		int id = fetchDownloadId();
		// An id of 0 skips the download.
		if (id != 0) {
			AppDownloader downloader = new AppDownloader(context, appName, description, iconUrl, icon, packageName, id);
			downloader.download();
		}
		return null;
	}
	protected void onResult(Boolean result) {
		super.onPostExecute(result);
	}
	@Override
	protected Boolean doInBackground(Void... params) {
		return runInBackground(params);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void onPostExecute(Boolean result) {
		onResult(result);
	}
}

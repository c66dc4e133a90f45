/*
 * Loads one page of ads. Before the work runs, it shows the progress bar with code 2. In the
 * background it sends an HTTP GET and has GEList parse the reply, which posts each item to the
 * handler. Afterwards it marks the list loaded, hides the progress bar, and refreshes only if
 * parsing succeeded.
 */
package com.mobile.app.adlist;

import android.os.AsyncTask;

import com.mobile.app.config.ServerConfig;
import com.mobile.app.utils.AppUtils;

class AdListLoadTask extends AsyncTask<Void, Void, Boolean> {
	final GEList activity;
	AdListLoadTask(GEList parent) {
		super();
		activity = parent;
	}
	protected Boolean loadList(Void... params) {
		boolean isLoaded = false;
		// The page number is read from the activity when the task runs.
		String url = ServerConfig.baseUrl + "adrecommend.php?" + "page=" + activity.page + "&" + ServerConfig.urlSuffix;
		String response = AppUtils.httpGet(url, null, null);
		// Parsed items reach the list through handler messages, not from this thread.
		isLoaded = activity.parseAdList(response);
		return isLoaded;
	}
	protected void onResult(Boolean result) {
		// loaded is set even when the request or parse failed.
		activity.loaded = true;
		activity.sendWhat(1);
		// Unboxes result; parseAdList returns a primitive, so it is never null here.
		if (result == true) {
			activity.sendWhat(0);
		}
	}
	protected void onProgress(Void... values) {
		super.onProgressUpdate(values);
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected Boolean doInBackground(Void... params) {
		return loadList(params);
	}
	@Override
	protected void onProgressUpdate(Void... values) {
		onProgress(values);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.sendWhat(2);
	}
	@Override
	protected void onPostExecute(Boolean result) {
		onResult(result);
	}
}

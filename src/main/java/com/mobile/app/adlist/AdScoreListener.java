/*
 * Callback through which an install broadcast reaches the offer wall.
 */
package com.mobile.app.adlist;

/**
 * Told of each package that is installed while the offer wall lives.
 */
public interface AdScoreListener {
	void onAppInstalled(String packageName);
}

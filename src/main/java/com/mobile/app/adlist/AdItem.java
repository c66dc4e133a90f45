/*
 * Holds one offer wall app; every field but icon and installed is fixed at construction. The icon
 * may start null and be set later, once its logo has loaded. installed is set by the wall when the
 * package is found on the device or an install broadcast names it.
 */
package com.mobile.app.adlist;

import android.graphics.drawable.Drawable;

/**
 * One app of the offer wall as the server lists it. installed starts false; the list sets it.
 */
public class AdItem {
	private final int install;
	private final int appId;
	private final String description;
	/**
	 * Not final: a row can show the item before its logo is loaded, and the drawable is put here
	 * afterwards.
	 */
	private Drawable icon;
	private final String appName;
	private final String recommend;
	private final String sendType;
	private final String unit;
	private final int egg;
	private final String packageName;
	private final String logoUrl;
	private boolean installed = false;

	public AdItem(int install, int appId, String description, Drawable icon, String appName, String recommend,
			String sendType, String unit, int egg, String packageName, String logoUrl) {
		this.install = install;
		this.appId = appId;
		this.description = description;
		this.icon = icon;
		this.appName = appName;
		this.recommend = recommend;
		this.sendType = sendType;
		this.unit = unit;
		this.egg = egg;
		this.packageName = packageName;
		this.logoUrl = logoUrl;
	}

	public int getAppId() {
		return appId;
	}

	public String getDescription() {
		return description;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getAppName() {
		return appName;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getUnit() {
		return unit;
	}

	public int getEgg() {
		return egg;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * Returns logoUrl, the same value as getLogoUrl.
	 */
	public String getIconUrl() {
		return logoUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
}

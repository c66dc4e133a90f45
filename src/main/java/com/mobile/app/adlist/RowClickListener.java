/*
 * Handles a tap on the whole row. An installed app is launched by its package, and a launch
 * exception is only printed. Otherwise it clears the isIntegraWallOrNormalGE flag and starts
 * AppDownloadTask with the item's name, description, icon URL, bitmap icon, package and id.
 */
package com.mobile.app.adlist;

import android.content.Intent;
import android.view.View;

import com.mobile.app.main.GEInstance;

class RowClickListener implements View.OnClickListener {
	private final AdListAdapter adapter;
	private final int position;

	RowClickListener(AdListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The install state is read at tap time from the item now at the stored position.
		if (this.adapter.getItemAt(position).isInstalled()) {
			try {
				Intent intent = this.adapter.activity.getPackageManager()
						.getLaunchIntentForPackage(this.adapter.getItemAt(position).getPackageName());
				this.adapter.activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			GEInstance.isIntegraWallOrNormalGE = false;
			new AppDownloadTask(this.adapter.activity, this.adapter.activity, 
					this.adapter.getItemAt(position).getAppName(),
					this.adapter.getItemAt(position).getDescription(), 
					this.adapter.getItemAt(position).getIconUrl(), 
					GEList.drawableToBitmap(this.adapter.getItemAt(position).getIcon()), 
					this.adapter.getItemAt(position).getPackageName(), 
					this.adapter.getItemAt(position).getAppId()).execute();
		}
	}
}

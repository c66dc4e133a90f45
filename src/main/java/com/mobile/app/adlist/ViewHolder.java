/*
 * Groups references to one row's icon, name, comment text, download button and clickable layout,
 * with the wall and an inflater for its context, so code holding the row reaches them without view
 * lookups.
 */
package com.mobile.app.adlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one gelistmessage row, kept in the row's tag.
 */
class ViewHolder {
	final GEList activity;
	final LayoutInflater inflater;
	ImageView icon;
	TextView name;
	TextView comment;
	Button downButton;
	LinearLayout layout;

	ViewHolder(GEList parent, Context context) {
		activity = parent;
		inflater = LayoutInflater.from(context);
	}
}

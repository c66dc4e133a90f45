/*
 * Binds each ad entry in the list shared with GEList to one row view, looking up layouts and view
 * ids by name through the activity. Recycled rows keep their views in a holder stored as the view
 * tag, so the lookups run only when a row is first inflated. Each bind also refreshes the
 * activity's score label. It sets the button label from the install state and the score flag, and
 * attaches new click listeners that carry the row position.
 */
package com.mobile.app.adlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.app.main.GEInstance;

import java.util.List;

class AdListAdapter extends BaseAdapter {
	final GEList activity;
	/**
	 * The same list object that GEList and AdListHandler add to, so size changes reach getCount
	 * only after the handler calls notifyDataSetChanged.
	 */
	private List items;
	public AdListAdapter(GEList parent, List items) {
		super();
		activity = parent;
		this.items = items;
	}
	/**
	 * Unchecked cast; a position outside the list throws from get.
	 */
	public AdItem getItemAt(int position) {
		return (AdItem) items.get(position);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes when entries are inserted at the
		// front.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The score label is rewritten on every row bind, so a score change shows up on the next
		// redraw of any row.
		if (activity.scoreText != null) {
			activity.scoreText.setText(String.valueOf(GEInstance.getScore()));
		}
		float scoreParam = activity.getScoreParam();
		ViewHolder holder;
		// Only a fresh row inflates the layout and finds its views; a recycled row takes its
		// holder back from the tag set below.
		if(convertView==null){
			holder = new ViewHolder(this.activity, this.activity);
			convertView = holder.inflater.inflate(activity.getResourceId(this.activity, "layout", "gelistmessage"), parent, false);
			holder.icon = convertView.findViewById(activity.getResourceId(this.activity, "id", "gelistmessageIcon"));
			holder.name = convertView.findViewById(activity.getResourceId(this.activity, "id", "gelistmessageName"));
			holder.comment = convertView.findViewById(activity.getResourceId(this.activity, "id", "gelistmessageComm"));
			holder.downButton = convertView.findViewById(activity.getResourceId(this.activity, "id", "gelistmessageDownButton"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (getItemAt(position).getIcon() == null) {
			holder.icon.setBackgroundDrawable(activity.getResources().getDrawable(android.R.drawable.sym_def_app_icon));
		} else {
			holder.icon.setBackgroundDrawable(getItemAt(position).getIcon());
		}
		holder.name.setText(getItemAt(position).getAppName());
		holder.comment.setText(getItemAt(position).getDescription());
		// The label is the installed text, or else the reward text when the score flag is on, or
		// else the download text. For example, scoreParam 1.5, egg 7 and unit 金币 give the
		// recommend text followed by 送10金币, because 10.5 is cut to an int.
		if (getItemAt(position).isInstalled()) {
			holder.downButton.setText("已安装");
		} else if (GEInstance.isOpenIntegralWallScore) {
			holder.downButton.setText(getItemAt(position).getRecommend() + "送"
					+ (int) (scoreParam * getItemAt(position).getEgg())
					+ getItemAt(position).getUnit());
		} else {
			holder.downButton.setText("立即下载");
		}
		// New listeners are attached on every bind so that a recycled view acts on its current
		// position, not the one it was first built for.
		holder.downButton.setOnClickListener(new InstallButtonClickListener(this, position));
		holder.downButton.setFocusable(false);
		// The row layout is looked up on every bind, not cached in the holder at inflation.
		holder.layout = convertView.findViewById(activity.getResourceId(this.activity, "id", "gelistmessageLinear"));
		holder.layout.setFocusable(false);
		holder.layout.setOnClickListener(new RowClickListener(this, position));
		return convertView;
	}
}

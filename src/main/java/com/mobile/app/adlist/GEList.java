/*
 * Activity showing the list of recommended apps. onCreate sets the layout, and initViews wires
 * views by resource name, applies the header theme, creates the adapter and helper, and starts the
 * config and first page load tasks. Background work never touches the list directly. It posts
 * codes through sendWhat and sendMessage to AdListHandler, which changes items and refreshes.
 * finish nulls the handler, list and views, so later sends are dropped and icon threads find no
 * list. As an AdScoreListener it marks packages installed when told.
 */
package com.mobile.app.adlist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.app.main.GEInstance;
import com.mobile.app.utils.AppUtils;
import com.mobile.app.utils.LongClickTitleListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GEList extends Activity implements AdScoreListener {
	/**
	 * Built during activity construction, so it is bound to that thread's looper.
	 */
	private AdListHandler handler = new AdListHandler(this);
	ListView listView = null;
	/**
	 * Raw list of AdItem shared with the adapter, handler and icon threads; null after finish.
	 */
	List items = new ArrayList();
	ProgressBar progressBar = null;
	/**
	 * Read by AdListLoadTask when it builds the request URL.
	 */
	int page = 0;
	AdListAdapter adapter = null;
	/**
	 * Set after each load task ends, whether or not it succeeded.
	 */
	boolean loaded;
	/**
	 * Lets the handler attach the adapter on its first refresh only.
	 */
	boolean firstLoad = true;
	public static String title;
	public static String themeColor = "";
	/**
	 * parseAdList marks a server item installed when its package is in this list.
	 */
	List installedPackages = new ArrayList();
	TextView scoreText;
	public static AdListHelper adHelper;

    /**
     * Both senders drop the message once finish has nulled the handler; messages already queued
     * still run, and the handler checks each field for null.
     */
    void sendWhat(int state) {
		Message msg = new Message();
		msg.what = state;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}
	final void sendMessage(int state, Object obj) {
		if (handler != null) {			
			Message msg = handler.obtainMessage();
			msg.what = state;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}
	/**
	 * A BitmapDrawable returns its own bitmap. A nine-patch is drawn into a new bitmap of its
	 * intrinsic size, ARGB_8888 unless opaque, else RGB_565. Any other type, or null, gives null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable instanceof NinePatchDrawable) {
			bitmap = Bitmap.createBitmap(drawable
					.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}
	private void initViews() {
		progressBar = findViewById(getResourceId(this, "id", "gelistscreenProgress"));
		listView = findViewById(getResourceId(this, "id", "gelistscreenList"));
		listView.setOnScrollListener(new ListScrollListener(this));
		RelativeLayout headLayout = findViewById(getResourceId(this, "id", "gelistscreenHeadLinear"));
		// Any value other than the four names, including the default empty string, leaves the
		// layout's own header background.
		if (themeColor.equals("blue")) {
			headLayout.setBackgroundResource(getResourceId(this, "drawable", "ge_blue"));
		} else if (themeColor.equals("red")) {
			headLayout.setBackgroundResource(getResourceId(this, "drawable", "ge_red"));
		} else if (themeColor.equals("black")) {
			headLayout.setBackgroundResource(getResourceId(this, "drawable", "ge_black"));
		} else if (themeColor.equals("green")) {
			headLayout.setBackgroundResource(getResourceId(this, "drawable", "ge_green"));
		}
		// Inflated with no parent; the footer's top area handles clicks instead of the list item
		// listener.
		View footView = LayoutInflater.from(this).inflate(getResourceId(this, "layout", "gelistfoot"), null);
		footView.setFocusable(false);
		RelativeLayout relativeLayout = footView.findViewById(getResourceId(this, "id", "gelistfootTop"));
		relativeLayout.setFocusable(false);
		relativeLayout.setOnClickListener(new FooterClickListener(this));
		listView.addFooterView(footView);
		listView.setOnItemClickListener(new ItemClickListener(this));
		findViewById(getResourceId(this, "id", "gelistscreenBackButton")).setOnClickListener(new BackClickListener(this));
		TextView titleText = findViewById(getResourceId(this, "id", "gelistscreenTitle"));
		titleText.setOnLongClickListener(new LongClickTitleListener(this));
		if (title != null) {
			titleText.setText(title);	
		} else {
			// Fallback title when the static title was never set.
			titleText.setText("热门应用推荐");
		}
		adapter = new AdListAdapter(this, items);
		scoreText = findViewById(getResourceId(this, "id", "gelistscreenEgg"));
		scoreText.setText(String.valueOf(GEInstance.getScore()));
		ImageView eggImage = findViewById(getResourceId(this, "id", "geEgg"));
		// The score label and its icon are hidden when the score flag is off.
		if (!GEInstance.isOpenIntegralWallScore) {
			scoreText.setVisibility(View.GONE);
			eggImage.setVisibility(View.GONE);
		}
		// The static helper is replaced on each onCreate and attached to the new activity.
		adHelper = new AdListHelper();
		adHelper.attach(this);
		new AdConfigTask(this).execute();	
		new AdListLoadTask(this).execute();
	}
	/**
	 * Runs on the load task's thread and expects status 1 with data keyed "1" up to its length.
	 * For example, three entries are read as keys 1, 2 and 3. A missing key or field throws and
	 * ends the loop; items already posted stay. Returns true only when every entry was posted.
	 */
	final boolean parseAdList(String response) {
		boolean result = false;
		try {
			logDebug("content:" + response);
			if (!response.equals("Null")) {
				JSONObject json = new JSONObject(response);
				int status = json.getInt("status");
				logDebug("status:" + status);
				if (status == 1) {
					SharedPreferences sp = getSharedPreferences("spname", Context.MODE_PRIVATE);
					// The reward unit shown on buttons and toasts, with a default when the
					// preference is unset.
					final String buttonunitname = sp.getString("buttonunit", "金币");
					JSONObject data = new JSONObject(
							json.getString("data"));
					int length = data.length();
					for (int i = 1; i <= length; i++) {
						JSONObject item = new JSONObject(
								data.getString(String.valueOf(i)));
						int install = item.getInt("install");
						String packageName = item.getString("packagename");
						AdItem aditem = new AdItem(install, item
								.getInt("appid"), item.getString("download"),
								null, item.getString("title"), item
										.getString("recommend"), item
										.getString("sendtype"), buttonunitname, item
										.getInt("egg"), packageName, item
										.getString("logo"));
						// A null list means finish ran mid-parse; the method stops and returns
						// false.
						if (items == null) {
							return result;
						}
						// An item the server marks not installed is inserted at the front unless
						// it is found locally with testID unset. Inserting at the front reverses
						// server order: A then B ends up as B above A.
						if (install == 0) {
							if (installedPackages.contains(packageName) == true && sp.getBoolean("testID", false) == false) {
								aditem.setInstalled(true);
								sendMessage(3, aditem);
							} else {
								sendMessage(4, aditem);
							}
						} else {
							// A nonzero install flag is trusted as installed and appended.
							aditem.setInstalled(true);
							sendMessage(3, aditem);
						}
					}
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logDebug("analysisJsonException");
		}
		return result;
	}
	/**
	 * Multiplier applied to every displayed and awarded reward; defaults to 1.0.
	 */
	public float getScoreParam() {
		SharedPreferences sp = getSharedPreferences("spname", Context.MODE_PRIVATE);
		return sp.getFloat("scoreParam", 1.0f);
	}
	public int getResourceId(Context context, String type, String resourceName) {
		return AppUtils.getResourceId(context, type, resourceName);
	}
	/**
	 * The tag is the text after the last dot of the class's toString, so GEList; messages are
	 * logged at error level and only when isOpenTest is set.
	 */
	public void logDebug(String msg) {
		if (GEInstance.isOpenTest == true) {
			String tag = getClass().toString().substring(
							getClass().toString().lastIndexOf(".") + 1,
							getClass().toString().length());
			Log.e(tag, msg);
		}
	}
	@Override
	public void onAppInstalled(String packageName) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (((AdItem) items.get(i)).getPackageName().equals(packageName)) {
					((AdItem) items.get(i)).setInstalled(true);
				}
			}
		}
		if (scoreText != null) {
			scoreText.setText(String.valueOf(GEInstance.getScore()));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}		
	}
	@Override
	public void finish() {
		if (handler != null) {
			handler = null;
		}
		if (items != null) {
			items.clear();
			items = null;
		}
		if (listView != null) {
			listView = null;
		}
		if (progressBar != null) {
			progressBar = null;
		}		
		if (adapter != null) {
			adapter = null;
		}	
		if (scoreText != null) {
			scoreText = null;
		}
		super.finish();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResourceId(this, "layout", "gelistscreen"));
		initViews();
	}
}

/*
 * Keeps the library's process-wide state in static fields: settings flags, the application context
 * captured by initialize, and the list of rotating ad slots. initialize must be called first,
 * because prefs() and openListAdOn use appContext. Score values live in the spname preferences and
 * are written with commit, so a read right after a write sees them. Each loadMiniAd or loadInterAd
 * creates an AdSlot that fetches titles in the background and then rotates them on the main looper
 * until unbindService cancels every slot and unregisters the wall's install receiver.
 */
package com.mobile.app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.app.adlist.GEList;
import com.mobile.app.config.ServerConfig;
import com.mobile.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Entry point of the GE library: settings, the score in the "spname" preferences, the mini and
 * inter ads, and the offer wall (GEList).
 */
public class GEInstance {
	public static boolean isOpenTest = false;
	public static boolean isOpenIntegralWallScore = false;
	public static boolean isIntegraWallOrNormalGE;
	public static int notificationIcon;

	private static Context appContext;
	private static boolean scoreRemind = false;
	/** The ads that rotate now; unbindService stops them. */
	private static final List<AdSlot> slots = new ArrayList<AdSlot>();

	private AdSlot miniAd;
	private AdSlot interAd;

	public void initialize(Context context, String pid, String uid) {
		// Keeps the application context rather than the passed one, so the static field does not
		// hold on to an activity after it is destroyed.
		appContext = context.getApplicationContext();
		// For pid p1 and uid u1 this gives &pid=p1&uid=u1, appended to every server URL.
		ServerConfig.urlSuffix = "&pid=" + pid + "&uid=" + uid;
	}

	public void setTestMode(boolean open) {
		isOpenTest = open;
	}

	public void setOpenIntegralWall(boolean open) {
		isOpenIntegralWallScore = open;
	}

	public void setNotificationIcon(int icon) {
		notificationIcon = icon;
	}

	public void setScoreRemind(boolean remind) {
		scoreRemind = remind;
	}

	public void setSocreUnit(String unit) {
		prefs().edit().putString("buttonunit", unit).commit();
	}

	public void setScoreParam(float param) {
		prefs().edit().putFloat("scoreParam", param).commit();
	}

	/** Written only when no score is stored yet. */
	public void setDefalutScore(int score) {
		// Checks presence rather than value, so a stored score of 0 is kept too; the tests see 300
		// become 320 and survive a second launch.
		if (!prefs().contains("score")) {
			prefs().edit().putInt("score", score).commit();
		}
	}

	public void openListAdOn(boolean open) {
		if (open) {
			// NEW_TASK is needed because appContext is an application context, not an activity.
			appContext.startActivity(new Intent(appContext, GEList.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	public static void setListName(String name) {
		// Static, so the title applies to every wall opened afterwards.
		GEList.title = name;
	}

	public static int getScore() {
		return prefs().getInt("score", 0);
	}

	public static void addScore(int score) {
		// A negative score subtracts; the new total is written back before the optional reminder.
		int total = getScore() + score;
		prefs().edit().putInt("score", total).commit();
		if (scoreRemind) {
			// The toast shows the new total, not the amount added: adding 20 to 300 shows 320
			// followed by the stored unit, or the default unit string when none is stored.
			AppUtils.showToast(appContext, total + prefs().getString("buttonunit", "金币"));
		}
	}

	public void loadMiniAd(int seconds, int count, LinearLayout layout) {
		// The slot starts fetching in its constructor; colours can be set before titles arrive,
		// since show reads them each time.
		miniAd = new AdSlot(seconds, count, layout);
	}

	public void loadInterAd(int seconds, int count, LinearLayout layout) {
		interAd = new AdSlot(seconds, count, layout);
	}

	public void setMiniBackColor(int color) {
		// Requires loadMiniAd to have run; show redraws at once, and before titles arrive it draws
		// nothing, but the colour stays for later redraws.
		miniAd.backColor = color;
		miniAd.show();
	}

	public void setMiniTextColor(int color) {
		miniAd.textColor = color;
		miniAd.show();
	}

	/** 0 shows the mini ad, 4 hides it. */
	public void setMiniAdVisible(int visibility) {
		miniAd.layout.setVisibility(visibility);
	}

	public void setInterAdVisible(int visibility) {
		interAd.layout.setVisibility(visibility);
	}

	/**
	 * Stops the ads' rotation and the offer wall's install watcher. Safe when nothing was set up.
	 */
	public static void unbindService(Context context) {
		for (AdSlot slot : slots) {
			// Removing the pending runnable stops rotation; a fetch still in flight is stopped by
			// the clear below, since its callback checks slots.contains.
			slot.handler.removeCallbacks(slot);
		}
		slots.clear();
		if (GEList.adHelper != null) {
			try {
				// AdListHelper.attach registers on the application context, so unregistering goes
				// through the same context.
				context.getApplicationContext().unregisterReceiver(GEList.adHelper);
			} catch (IllegalArgumentException e) {
				// registered on another context, already gone
			}
			// Cleared so a second call skips the unregister.
			GEList.adHelper = null;
		}
	}

	private static SharedPreferences prefs() {
		// The same private file LongClickTitleListener toggles testID in.
		return appContext.getSharedPreferences("spname", Context.MODE_PRIVATE);
	}

	/**
	 * One ad: the titles of the wall's first page, fetched once on a worker thread, shown count at
	 * a time and moved on by count every seconds. A tap opens the wall.
	 */
	private static class AdSlot implements Runnable, View.OnClickListener {
		/**
		 * Bound to the main looper, so both the fetched result and each rotation step run on the
		 * UI thread, where the layout may be touched.
		 */
		final Handler handler = new Handler(Looper.getMainLooper());
		final int seconds;
		final int count;
		final LinearLayout layout;
		List<String> titles = new ArrayList<String>();
		/**
		 * Index into titles of the first entry shown; stays below titles.size once titles is
		 * non-empty.
		 */
		int first = 0;
		/**
		 * Null keeps the TextView default; boxed so that unset differs from colour 0.
		 */
		Integer backColor;
		Integer textColor;

		AdSlot(int seconds, int count, LinearLayout layout) {
			this.seconds = seconds;
			this.count = count;
			this.layout = layout;
			// Added before the fetch starts, so the posted callback can tell whether unbindService
			// ran in the meantime.
			slots.add(this);
			new Thread() {
				@Override
				public void run() {
					final List<String> fetched = fetchTitles();
					handler.post(new Runnable() {
						public void run() {
							// An empty fetch shows nothing and schedules no rotation, which also
							// keeps run from taking a modulo by zero.
							if (slots.contains(AdSlot.this) && !fetched.isEmpty()) {
								titles = fetched;
								show();
								// Long arithmetic keeps a large second count from overflowing int.
								handler.postDelayed(AdSlot.this, seconds * 1000L);
							}
						}
					});
				}
			}.start();
		}

		static List<String> fetchTitles() {
			List<String> titles = new ArrayList<String>();
			try {
				String body = AppUtils.httpGet(ServerConfig.baseUrl + "adrecommend.php?page=0&" + ServerConfig.urlSuffix, null, null);
				JSONObject data = new JSONObject(body).getJSONObject("data");
				// Entries are keyed "1" to "n", with n the object's size; a missing key throws and
				// leaves the titles read so far.
				for (int i = 1; i <= data.length(); i++) {
					titles.add(data.getJSONObject(String.valueOf(i)).getString("title"));
				}
			} catch (Exception e) {
				// no ads: the server can't be reached or has none
			}
			return titles;
		}

		void show() {
			// Rebuilds the row views each time, so colour changes made through the setters take
			// effect on the next show.
			layout.removeAllViews();
			// Shows count titles, or all of them if there are fewer; with 5 titles, count 4 and
			// first 4 it shows indices 4, 0, 1, 2.
			for (int i = 0; i < count && i < titles.size(); i++) {
				TextView entry = new TextView(layout.getContext());
				entry.setText(titles.get((first + i) % titles.size()));
				entry.setPadding(8, 8, 8, 8);
				if (backColor != null) {
					entry.setBackgroundColor(backColor);
				}
				if (textColor != null) {
					entry.setTextColor(textColor);
				}
				entry.setOnClickListener(this);
				layout.addView(entry);
			}
		}

		@Override
		public void run() {
			// With 5 titles and count 2, first goes 0, 2, 4, then 1 after wrapping.
			first = (first + count) % titles.size();
			show();
			handler.postDelayed(this, seconds * 1000L);
		}

		@Override
		public void onClick(View v) {
			// Started from the view's own context without NEW_TASK, unlike openListAdOn.
			v.getContext().startActivity(new Intent(v.getContext(), GEList.class));
		}
	}
}

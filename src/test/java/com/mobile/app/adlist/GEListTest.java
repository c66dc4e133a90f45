/*
 * Drives the offer wall end to end under Robolectric: each test opens it the way a user does, by
 * tapping the main screen's first mini ad, against the local ad server AppTest starts. Assertions
 * read the wall's fields, the rows the adapter builds, preferences, toasts and started intents.
 * Page 0 carries five apps and page 1 two more; the host writes a starting score of 300, so an egg
 * reward of 40 gives 340.
 */
package com.mobile.app.adlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import com.mobile.app.main.GEInstance;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import ralnelio.theme.pzvzebrj.AppTest;
import ralnelio.theme.pzvzebrj.R;

/** The offer wall as the app opens it: a tap on an ad of the main screen. */
public class GEListTest extends AppTest {
	/**
	 * Both waits come from AppTest: the main screen's ads must show before one can be tapped, and
	 * the wall's first rows must show before tests inspect them.
	 */
	private static GEList openWall() throws InterruptedException {
		return AppTest.openWall(launchWithAds().get());
	}

	private static View view(GEList wall, String id) {
		// Library views are looked up by resource name, resolved at run time through
		// getResourceId.
		return wall.findViewById(wall.getResourceId(wall, "id", id));
	}

	private static List<String> names(GEList wall) {
		List<String> names = new ArrayList<String>();
		for (Object item : wall.items) {
			// The wall holds its items untyped, so each one is cast to AdItem.
			names.add(((AdItem) item).getAppName());
		}
		return names;
	}

	/** The row at position as the adapter binds it. */
	private static ViewHolder row(GEList wall, int position) {
		// A null convertView makes the adapter inflate a fresh row, so the holder reflects the
		// item's state at this moment rather than an older bound row.
		return (ViewHolder) wall.adapter.getView(position, null, wall.listView).getTag();
	}

	@Test
	public void opensOnPageZeroWithUninstalledAppsFirst() throws Exception {
		// The installed app sorts after the four that are not installed and gives row 4 the
		// installed button text.
		installApp("com.example.notes", 1);
		// themeColor is static, so it is set before opening and reset in finally to keep the other
		// tests on the default theme.
		GEList.themeColor = "blue";
		try {
			GEList wall = openWall();
			assertEquals(List.of("美颜相机", "音乐盒", "书旗小说", "天气通", "随手记"), names(wall));
			assertEquals("安装送40金蛋", row(wall, 0).downButton.getText().toString());
			assertEquals("已安装", row(wall, 4).downButton.getText().toString());
			assertEquals(wall.getResourceId(wall, "drawable", "ge_blue"),
					shadowOf(view(wall, "gelistscreenHeadLinear").getBackground()).getCreatedFromResId());
			assertEquals("积分墙", ((TextView) view(wall, "gelistscreenTitle")).getText().toString());
			// 300 is the default score the host writes on first launch.
			assertEquals("300", ((TextView) view(wall, "gelistscreenEgg")).getText().toString());
		} finally {
			GEList.themeColor = "";
		}
	}

	@Test
	public void scrollingToTheEndOrTheFooterAppendsTheNextPage() throws Exception {
		GEList wall = openWall();
		// Scrolls so that the list's last position becomes visible.
		wall.listView.setSelection(wall.listView.getCount() - 1);
		waitUntil(() -> wall.listView.getLastVisiblePosition() == wall.listView.getCount() - 1);
		// The list's scroll listener is a private field of AbsListView, so it is read by
		// reflection and called with the idle state directly.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(wall.listView, "mOnScrollListener");
		scroll.onScrollStateChanged(wall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Five items from page 0 plus two from page 1; loaded turns true again when the load ends.
		waitUntil(() -> wall.loaded && wall.items.size() == 7);
		assertEquals("象棋大师", names(wall).get(0));
		// Page 2 is past the catalogue's end: nothing is added.
		view(wall, "gelistfootTop").performClick();
		// Waits for the page-2 load queued on the serial executor before checking the flag.
		waitForTasks();
		waitUntil(() -> wall.loaded);
		// page still advances to 2 even though the server had nothing to add.
		assertEquals(2, wall.page);
		assertEquals(7, wall.items.size());
	}

	@Test
	public void logosArriveInTheirRows() throws Exception {
		GEList wall = openWall();
		waitUntil(() -> {
			for (Object item : wall.items) {
				if (((AdItem) item).getIcon() == null) {
					return false;
				}
			}
			return true;
		});
		// The adapter sets the logo as the ImageView background, so the row holds the same
		// drawable object as the item.
		assertEquals(((AdItem) wall.items.get(2)).getIcon(), row(wall, 2).icon.getBackground());
	}

	@Test
	public void packageInstalledWhileOpenMarksItsRowAndRereadsTheScore() throws Exception {
		GEList wall = openWall();
		// Raises the stored score to 305 without the wall knowing, so a 305 later shows that the
		// wall rereads the score on install.
		GEInstance.addScore(5);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.camera"));
		// Delivered to AdListHelper, which passes com.example.camera to the wall; that app is item
		// 0.
		RuntimeEnvironment.getApplication().sendBroadcast(added);
		waitUntil(() -> ((AdItem) wall.items.get(0)).isInstalled());
		assertEquals("已安装", row(wall, 0).downButton.getText().toString());
		assertEquals("305", ((TextView) view(wall, "gelistscreenEgg")).getText().toString());
	}

	@Test
	public void longPressOnTheTitleTogglesTestID() throws Exception {
		installApp("com.example.notes", 1);
		GEList wall = openWall();
		view(wall, "gelistscreenTitle").performLongClick();
		// The flag starts absent, so one long press stores true.
		assertTrue(wall.getSharedPreferences("spname", Context.MODE_PRIVATE).getBoolean("testID", false));
		assertEquals("testID:true", ShadowToast.getTextOfLatestToast());
		// With testID on, the locally installed app is listed among those not installed.
		GEList again = Robolectric.setupActivity(GEList.class);
		waitUntil(() -> again.loaded);
		// Compared with the first test, the last two names swap, and the notes app at index 3 is
		// not marked installed.
		assertEquals(List.of("美颜相机", "音乐盒", "书旗小说", "随手记", "天气通"), names(again));
		assertFalse(((AdItem) again.items.get(3)).isInstalled());
	}

	@Test
	public void backArrowClosesTheWall() throws Exception {
		GEList wall = openWall();
		view(wall, "gelistscreenBackButton").performClick();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void tapOnAnInstalledAppLaunchesIt() throws Exception {
		installApp("com.example.notes", 1);
		GEList wall = openWall();
		// The same installed row is tapped through its layout, its button and the ListView item
		// click; each must start the launcher activity that installApp declared for the notes app.
		row(wall, 4).layout.performClick();
		assertEquals("com.example.notes", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
		row(wall, 4).downButton.performClick();
		assertEquals("com.example.notes", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
		wall.listView.performItemClick(null, 4, 4);
		assertEquals("com.example.notes", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void firstTapOnAnAppNotInstalledDownloadsItAndStartsTheInstaller() throws Exception {
		GEList wall = openWall();
		// A tap on the button of an app not installed runs the download task; waitForTasks lets it
		// finish.
		row(wall, 0).downButton.performClick();
		waitForTasks();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		Intent installer = shadowOf(wall).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		// The downloader names the file after the package, in the wall's files dir.
		assertEquals(new File(wall.getFilesDir(), "com.example.camera.apk"), apk);
		// The server's APK body contains the package name, which shows that the download id
		// matched this app.
		assertTrue(new String(Files.readAllBytes(apk.toPath())).contains("com.example.camera"));
		NotificationManager notifications = (NotificationManager) wall.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("美颜相机", shadowOf(notification).getContentTitle());
		// R.drawable.icon is the host's notification icon, read by the downloader from
		// GEInstance.notificationIcon.
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
	}

	@Test
	public void laterTapOnThePresentAppLaunchesItAndRewardsOnce() throws Exception {
		GEList wall = openWall();
		// The first tap downloads; clearing the started intents leaves only what the second tap
		// starts.
		row(wall, 0).layout.performClick();
		waitForTasks();
		shadowOf(wall).clearNextStartedActivities();
		installApp("com.example.camera", 1);
		row(wall, 0).layout.performClick();
		waitForTasks();
		assertEquals("com.example.camera", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());
		// 300 plus the app's egg value of 40, paid once the app is installed and tapped.
		assertEquals(340, GEInstance.getScore());
		assertTrue(ShadowToast.showedToast("恭喜你得到40金蛋"));
		row(wall, 0).layout.performClick();
		waitForTasks();
		// A third tap launches the app again but adds nothing, so the reward is paid once per app.
		assertEquals(340, GEInstance.getScore());
	}

	@Test
	public void tapWhenTheServerCannotBeReachedStartsNothing() throws Exception {
		GEList wall = openWall();
		// Stops the server after the wall has loaded, so only the tap's request fails.
		server.stop();
		row(wall, 0).layout.performClick();
		waitForTasks();
		assertNull(shadowOf(wall).getNextStartedActivity());
	}
}

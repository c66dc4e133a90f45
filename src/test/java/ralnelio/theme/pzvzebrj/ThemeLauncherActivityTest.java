/*
 * Checks the host app's main screen, ThemeLauncherActivity. With no launcher package it shows the
 * install button and rotating mini and inter ads. With the launcher installed it hands over to it
 * and finishes, choosing the target by version, with 310 as the boundary. Other tests cover the
 * install button's copy of the launcher APK, the installer result, the cleanup on destroy and the
 * score default the screen writes.
 */
package ralnelio.theme.pzvzebrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mobile.app.adlist.GEList;
import com.mobile.app.main.GEInstance;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ThemeLauncherActivityTest extends AppTest {
	private static String title(LinearLayout ad, int index) {
		// Each child of an ad layout is a TextView built by AdSlot.show.
		return ((TextView) ad.getChildAt(index)).getText().toString();
	}

	@Test
	public void withoutLauncherShowsInstallButtonAndRotatingAdsThatOpenTheWall() throws Exception {
		ThemeLauncherActivity activity = launchWithAds().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.installlauncher).getVisibility());
		LinearLayout mini = activity.findViewById(R.id.miniGELinearLayout);
		LinearLayout inter = activity.findViewById(R.id.interGELinearLayout);
		// The mini ad shows two titles at a time and the inter ad four.
		assertEquals(2, mini.getChildCount());
		assertEquals(4, inter.getChildCount());
		assertEquals("天气通", title(mini, 0));
		// The host sets the mini ad's text and background colours; both are fully opaque.
		assertEquals(0xFF00FF00, ((TextView) mini.getChildAt(0)).getCurrentTextColor());
		assertEquals(0xFFFF0000, ((ColorDrawable) mini.getChildAt(0).getBackground()).getColor());
		// 15 seconds on, each ad moves on by its count and wraps round page 0's five apps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals("书旗小说", title(mini, 0));
		assertEquals("美颜相机", title(inter, 0));
		assertEquals("天气通", title(inter, 1));
		inter.getChildAt(0).performClick();
		// A tap on any entry of either ad opens the wall; the intent targets GEList by class name.
		assertEquals(GEList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void launcherBelow310OpensItsMarket() {
		// 309 is just below the boundary, so the market branch is taken.
		installApp("com.jalmelio.launcher", 309);
		ThemeLauncherActivity activity = Robolectric.setupActivity(ThemeLauncherActivity.class);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.jalmelio.market.activity.ActivityMarket_main", started.getComponent().getClassName());
		// Exactly these two flags and no others are expected.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
		assertEquals(R.anim.jalmelio_zoom_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launcherAt310OpensThemeDetail() {
		// 310 is the lowest version that opens the theme detail.
		installApp("com.jalmelio.launcher", 310);
		ThemeLauncherActivity activity = Robolectric.setupActivity(ThemeLauncherActivity.class);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.jalmelio.launcher.theme.MYACTION", started.getAction());
		assertEquals("ralnelio.theme.pzvzebrj", started.getStringExtra("packagename"));
		// hezuotiaozhuan is the host's own constant, so the test compares against it rather than a
		// literal.
		assertEquals(ThemeLauncherActivity.hezuotiaozhuan, started.getIntExtra("iscoming", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void installButtonCopiesTheLauncherApkAndStartsTheInstaller() throws Exception {
		ThemeLauncherActivity activity = Robolectric.setupActivity(ThemeLauncherActivity.class);
		activity.findViewById(R.id.installlauncher).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Started for a result with code 1, so the activity is told when the installer returns.
		assertEquals(1, request.requestCode);
		assertEquals("application/vnd.android.package-archive", request.intent.getType());
		File apk = new File(request.intent.getData().getPath());
		assertEquals(new File(activity.getFilesDir(), "JalmeLioLauncher_alone.apk"), apk);
		// The copy's opening bytes match the packaged file's content.
		assertTrue(new String(Files.readAllBytes(apk.toPath())).startsWith("Placeholder"));
	}

	@Test
	public void installerResultOpensThemeDetailOfTheNewLauncher() {
		ThemeLauncherActivity activity = Robolectric.setupActivity(ThemeLauncherActivity.class);
		activity.findViewById(R.id.installlauncher).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Installed only after the installer was started, as if the user had completed it.
		installApp("com.jalmelio.launcher", 312);
		// Even a cancelled result makes the activity check again, and version 312 now leads to the
		// theme detail.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals("com.jalmelio.launcher.theme.MYACTION", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void destroyStopsTheAdsAndTheWallsWatcher() throws Exception {
		ActivityController<ThemeLauncherActivity> controller = launchWithAds();
		ThemeLauncherActivity activity = controller.get();
		openWall(activity);
		// Opening the wall registered its install receiver.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED)));
		controller.pause().stop().destroy();
		// Destroying the main screen must reach GEInstance.unbindService, which unregisters the
		// static helper and clears it.
		assertNull(GEList.adHelper);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
		LinearLayout mini = activity.findViewById(R.id.miniGELinearLayout);
		// 30 seconds would span several rotations; the title stays put because the callbacks were
		// removed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("天气通", title(mini, 0));
		// Without ads (the launcher is there) leaving is safe too.
		installApp("com.jalmelio.launcher", 310);
		// With the launcher present no ads load, so unbindService runs over an empty slot list and
		// no helper; destroy must not throw.
		Robolectric.buildActivity(ThemeLauncherActivity.class).setup().destroy();
	}

	@Test
	public void scoreDefaultIsWrittenOnceAndAddingRemindsOfTheTotal() {
		// The first launch writes the default score through setDefalutScore.
		Robolectric.setupActivity(ThemeLauncherActivity.class);
		assertEquals(300, GEInstance.getScore());
		GEInstance.addScore(20);
		// The toast shows the total of 320, not the 20 added, followed by the host's unit.
		assertEquals("320金蛋", ShadowToast.getTextOfLatestToast());
		Robolectric.setupActivity(ThemeLauncherActivity.class);
		// A second launch keeps the stored score, since the default is written only when none is
		// stored.
		assertEquals(320, GEInstance.getScore());
	}
}

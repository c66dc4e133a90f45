/*
 * Shared base for the Robolectric tests. Before each test it starts an AdServer on a free port and
 * points ServerConfig.baseUrl at it; after each it calls GEInstance.unbindService and stops the
 * server, because the ad slots and the wall's receiver are static and would outlive the test. Its
 * helpers fake installed packages, open the main screen and the wall as a user would, and wait on
 * the main looper for work from worker threads, the AsyncTask executor and the server.
 */
package ralnelio.theme.pzvzebrj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.mobile.app.adlist.GEList;
import com.mobile.app.config.ServerConfig;
import com.mobile.app.main.GEInstance;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Runs the stand-in ad server for each test and opens the app's screens as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected AdServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 asks for any free port.
		server = new AdServer(0);
		ServerConfig.baseUrl = server.baseUrl();
	}

	@After
	public void stopServer() {
		// Runs before the server stops, so no rotation or receiver is left acting during the next
		// test.
		GEInstance.unbindService(RuntimeEnvironment.getApplication());
		server.stop();
	}

	/** Runs the main looper until the condition holds, while the workers and the server go on. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs every runnable posted to the main looper so far, including AdSlot
			// callbacks and AsyncTask results.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails the test after about 10 seconds instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Sleeping between rounds gives the worker threads and the server time to make
			// progress.
			Thread.sleep(20);
		}
	}

	/** Makes the package manager report a package with a launcher activity. */
	public static void installApp(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Makes the package manager report the package at that versionCode, which the launcher
		// version checks in the tests rely on.
		pm.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		// The MAIN/LAUNCHER activity packageName.Main lets code find a launch intent for the
		// package, as a tap on an installed app needs.
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** The main screen without the launcher, once its ads show. */
	public static ActivityController<ThemeLauncherActivity> launchWithAds() throws InterruptedException {
		ActivityController<ThemeLauncherActivity> controller = Robolectric.buildActivity(ThemeLauncherActivity.class).setup();
		LinearLayout mini = controller.get().findViewById(R.id.miniGELinearLayout);
		LinearLayout inter = controller.get().findViewById(R.id.interGELinearLayout);
		// Both layouts gain children only after their fetch has completed, so this is the point at
		// which the ads are visible.
		waitUntil(() -> mini.getChildCount() > 0 && inter.getChildCount() > 0);
		return controller;
	}

	/** The offer wall as a tap on the main screen's mini ad opens it, once its first page shows. */
	public static GEList openWall(ThemeLauncherActivity main) throws InterruptedException {
		((LinearLayout) main.findViewById(R.id.miniGELinearLayout)).getChildAt(0).performClick();
		// AdSlot.onClick only requested the activity; building it from that recorded intent opens
		// the wall as Android would.
		GEList wall = Robolectric.buildActivity(GEList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = wall.findViewById(wall.getResourceId(wall, "id", "gelistscreenList"));
		// An adapter with at least one child row means page 0 has loaded and been laid out.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return wall;
	}

	/** Waits for the AsyncTasks started so far: their serial executor runs this marker after them. */
	public static void waitForTasks() throws InterruptedException {
		AtomicBoolean done = new AtomicBoolean();
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so the marker runs after every
		// task queued on it before; tasks on other executors are not waited for.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitUntil(done::get);
	}
}

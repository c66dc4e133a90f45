/*
 * Runs the app for inspection rather than checking it. By default it opens the main screen, waits
 * for its ads, prints its view tree and saves a PNG, then opens the wall the same way. With the
 * launcher property set, it instead installs the launcher package at that version, launches the
 * main screen and prints the intent it started, showing which launcher branch is taken.
 */
package ralnelio.theme.pzvzebrj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.mobile.app.adlist.GEList;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part only. Robolectric launches ThemeLauncherActivity as Android would,
 * with the stand-in ad server on a free local port. Run with mvn -q test -Dtest=Start; with
 * -Dlauncher=VERSION the package manager reports the launcher at that version.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
	@Test
	public void start() throws Exception {
		String launcher = System.getProperty("launcher");
		// An empty property counts as absent, so -Dlauncher= runs the screen capture.
		if (launcher != null && !launcher.isEmpty()) {
			// parseInt throws on a non-numeric value, which fails the test.
			installApp("com.jalmelio.launcher", Integer.parseInt(launcher));
			Activity activity = Robolectric.setupActivity(ThemeLauncherActivity.class);
			Intent started = shadowOf(activity).getNextStartedActivity();
			// Extras are printed only when the intent has some.
			System.out.println("launcher " + launcher + ": the app started " + started
					+ (started.getExtras() == null ? "" : " extras " + started.getExtras()));
			return;
		}
		ThemeLauncherActivity main = launchWithAds().get();
		show(main, "target/screen.png");
		GEList wall = openWall(main);
		show(wall, "target/wall.png");
	}

	/** Prints each view on the screen and draws the screen into a PNG. */
	private static void show(Activity activity, String png) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + ", drawn into " + png);
		print(root, "");
		// The decor view is already laid out, so its size gives the bitmap's size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			// Quality 100 is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view, String indent) {
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				// Ids from other packages or generated ids may have no entry name, hence the hex
				// fallback.
				id = " id/" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = " id/" + Integer.toHexString(view.getId());
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String[] visibility = {"visible", "invisible", "gone"};
		// VISIBLE 0, INVISIBLE 4 and GONE 8 divided by 4 give indices 0, 1 and 2 into the names.
		System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + visibility[view.getVisibility() / 4]);
		if (view instanceof ViewGroup) {
			// Recurses with two more spaces per level, so the indent shows nesting depth.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}

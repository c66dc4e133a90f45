package ralnelio.theme.pzvzebrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;

public class ThemeLauncherActivityTest extends AppTest {
	@Test
	public void withoutLauncherShowsInstallButtonAndAds() throws Exception {
		ThemeLauncherActivity activity = launchWithAds();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.installlauncher).getVisibility());
		LinearLayout mini = activity.findViewById(R.id.miniGELinearLayout);
		LinearLayout inter = activity.findViewById(R.id.interGELinearLayout);
		assertEquals(2, mini.getChildCount());
		assertEquals(4, inter.getChildCount());
		TextView first = (TextView) mini.getChildAt(0);
		assertEquals("天气通", first.getText().toString());
		assertEquals(0xFF00FF00, first.getCurrentTextColor());
		assertEquals(0xFFFF0000, ((ColorDrawable) first.getBackground()).getColor());
	}
}

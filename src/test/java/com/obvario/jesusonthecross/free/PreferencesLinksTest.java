package com.obvario.jesusonthecross.free;

import static com.obvario.jesusonthecross.free.PreferencesTest.click;
import static com.obvario.jesusonthecross.free.PreviewActivityTest.handle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.obvario.host.WallpaperHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesLinksTest {

	@Test
	public void storeLinksOpenTheMarketElseTheWebPage() throws Exception {
		Preferences activity = (Preferences) new WallpaperHost().openSettings().get();
		String[] keys = { "keyRateApp", "keyGetPro", "keyGetNew" };
		// pages[i] is the page expected for keys[i], in both loops.
		String[] pages = { "details?id=com.obvario.jesusonthecross.free", "details?id=com.obvario.jesusonthecross.pro",
				"search?q=pub:Lorem" };
		for (int i = 0; i < keys.length; i++) {
			click(activity, keys[i]);
			assertEquals(Uri.parse("market://" + pages[i]), shadowOf(activity).getNextStartedActivity().getData());
		}

		// From here, as on a device, a start that no activity takes fails.
		shadowOf(activity.getApplication()).checkActivities(true);
		handle(activity, Intent.ACTION_VIEW, "http");
		for (int i = 0; i < keys.length; i++) {
			click(activity, keys[i]);
			assertEquals(Uri.parse("http://play.google.com/store/apps/" + pages[i]),
					shadowOf(activity).getNextStartedActivity().getData());
		}
	}
}

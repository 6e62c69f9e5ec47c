package com.obvario.jesusonthecross.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

	/**
	 * Each test gets a new activity, started from the manifest's launch intent.
	 */
	private final PreviewActivity activity = launch();

	@Test
	public void setWallpaperOpensThePickerElseTheChooserElseSaysSo() {
		// Robolectric does not check starts yet, so the picker intent is recorded as it is.
		activity.findViewById(R.id.btnSetLWP).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		assertEquals(new ComponentName(activity, AndroidLauncher.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// From here, as on a device, a start that no activity takes fails.
		shadowOf(activity.getApplication()).checkActivities(true);
		// Neither the picker nor the chooser has a handler now, so nothing starts and the failure
		// toast shows.
		activity.findViewById(R.id.btnSetLWP).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Could not set wallpaper", ShadowToast.getTextOfLatestToast());

		// With only a chooser handler installed, the picker still fails and the button falls back
		// to the chooser.
		handle(activity, WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, null);
		activity.findViewById(R.id.btnSetLWP).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("Select the wallpaper in the list: Crucifix Live Wallpaper", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storeButtonsOpenTheMarketElseTheWebPage() {
		int[] buttons = { R.id.btnRareApp, R.id.btnGetProVersion, R.id.btnGetOthersLWP };
		String[] pages = { "details?id=com.obvario.jesusonthecross.free", "details?id=com.obvario.jesusonthecross.pro",
				"search?q=pub:LMW(Lorem+Media+Works)" };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(Uri.parse("market://" + pages[i]), shadowOf(activity).getNextStartedActivity().getData());
		}

		shadowOf(activity.getApplication()).checkActivities(true);
		handle(activity, Intent.ACTION_VIEW, "http");
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(Uri.parse("http://play.google.com/store/apps/" + pages[i]),
					shadowOf(activity).getNextStartedActivity().getData());
		}
	}

	/** Starts the launcher activity that the manifest names, as the home screen does. */
	private static PreviewActivity launch() {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage("com.obvario.jesusonthecross.free");
		// Proves that the manifest's launcher entry is PreviewActivity, not just that the class
		// can be built.
		assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
	}

	/** Installs an activity that takes the given action (and scheme). */
	static void handle(Context activity, String action, String scheme) {
		// Every call uses this one component: addActivityIfNotPresent adds it the first time, and
		// later calls only add filters to it.
		ComponentName handler = new ComponentName("com.example.handler", "Handler");
		IntentFilter filter = new IntentFilter(action);
		// Implicit starts carry CATEGORY_DEFAULT, and a filter without it would not match them.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// With a null scheme the filter has no data, so it matches only intents that carry no URI.
		if (scheme != null) filter.addDataScheme(scheme);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
	}
}

/*
 * Follows the settings activity's interstitial ad over several leaves. The InterstitialAd here
 * loads at once on loadAd, and show uses the ad up, so isLoaded read after each pause tells
 * whether that leave showed the ad or loaded a new one.
 */
package com.obvario.jesusonthecross.free;

import static com.obvario.jesusonthecross.free.PreferencesTest.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.android.gms.ads.InterstitialAd;
import com.obvario.host.WallpaperHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreferencesAdTest {

	@Test
	public void leavingShowsTheLoadedAdElseLoadsOneButNoneRightAfterAStoreLink() throws Exception {
		ActivityController<? extends Activity> controller = new WallpaperHost().openSettings();
		// Reads the activity's private field; setup has already loaded the ad once.
		InterstitialAd ad = ReflectionHelpers.getField(controller.get(), "interstitialAd");
		assertTrue(ad.isLoaded());

		// The first leave shows the loaded ad; the second finds none loaded and loads one.
		controller.pause();
		assertFalse("shown", ad.isLoaded());
		controller.resume().pause();
		assertTrue("loaded", ad.isLoaded());

		controller.resume();
		// Tapping the rate link makes the next leave skip the ad, and the skip lasts for that one
		// leave only.
		click((Preferences) controller.get(), "keyRateApp");
		controller.pause();
		assertTrue("not shown", ad.isLoaded());
		controller.resume().pause();
		assertFalse("shown on the next leave", ad.isLoaded());
	}
}

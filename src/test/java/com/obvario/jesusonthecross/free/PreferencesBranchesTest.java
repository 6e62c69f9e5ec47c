package com.obvario.jesusonthecross.free;

import static com.obvario.jesusonthecross.free.PreferencesTest.click;
import static com.obvario.jesusonthecross.free.PreferencesTest.seek;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.ads.InterstitialAd;
import com.obvario.host.WallpaperHost;
import com.obvario.preferences.Config;
import com.obvario.template.Main;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreferencesBranchesTest {

	@Test
	public void cancelAndOtherPreferencesStoreNothingAndALinkSkipsOnlyTheNextAd() throws Exception {
		WallpaperHost host = new WallpaperHost();
		host.frame();
		ActivityController<? extends Activity> controller = host.openSettings();
		Preferences activity = (Preferences) controller.get();
		SharedPreferences stored = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);

		seek(activity, "sbCloudsSpeed", 9, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, stored.getInt("sbCloudsSpeed", 3));
		assertEquals(3, (int) Config.sbCloudsSpeed);

		assertFalse(activity.onPreferenceChange(activity.findPreference("sbCameraSpeed"), 15));
		assertEquals(10, (int) Config.sbCameraSpeed);
		assertFalse(stored.contains("sbCameraSpeed"));
		assertFalse(Main.bPreferencesChanged);

		InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
		click(activity, "keyGetPro");
		controller.pause();
		assertTrue("not shown", ad.isLoaded());
		controller.resume().pause();
		assertFalse("shown", ad.isLoaded());
	}
}

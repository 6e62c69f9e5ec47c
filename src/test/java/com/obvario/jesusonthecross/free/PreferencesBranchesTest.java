/*
 * Checks that two paths write nothing: a seek bar dialog that is cancelled, and onPreferenceChange
 * called for a preference it has no branch for.
 */
package com.obvario.jesusonthecross.free;

import static com.obvario.jesusonthecross.free.PreferencesTest.seek;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import com.obvario.host.WallpaperHost;
import com.obvario.preferences.Config;
import com.obvario.template.Main;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesBranchesTest {

	@Test
	public void cancelAndPreferencesThatNoBranchTakesStoreNothing() throws Exception {
		WallpaperHost host = new WallpaperHost();
		// The frame first clears Main.bPreferencesChanged, so the last assertion shows that
		// nothing raised it again.
		host.frame();
		Preferences activity = (Preferences) host.openSettings().get();
		SharedPreferences stored = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);

		// Moving the clouds bar to 9 and pressing Cancel leaves both the stored value and
		// Config.sbCloudsSpeed at 3.
		seek(activity, "sbCloudsSpeed", 9, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, stored.getInt("sbCloudsSpeed", 3));
		assertEquals(3, (int) Config.sbCloudsSpeed);

		// sbCameraSpeed is one of the rows that PreferencesTest finds disabled; here
		// onPreferenceChange returns false for it, Config keeps 10 and no key is stored.
		assertFalse(activity.onPreferenceChange(activity.findPreference("sbCameraSpeed"), 15));
		assertEquals(10, (int) Config.sbCameraSpeed);
		assertFalse(stored.contains("sbCameraSpeed"));
		assertFalse(Main.bPreferencesChanged);
	}
}

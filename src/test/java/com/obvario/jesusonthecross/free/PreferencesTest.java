/*
 * Drives the settings activity against a running wallpaper and checks that each change reaches the
 * next frame. The host draws one frame first so that the scene exists. Each stored setting raises
 * Main.bPreferencesChanged, and the next host.frame() applies the change and clears the flag.
 * click and seek are shared with the other tests of the settings screen.
 */
package com.obvario.jesusonthecross.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.SeekBar;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.obvario.host.WallpaperHost;
import com.obvario.preferences.Config;
import com.obvario.template.Main;
import com.obvario.workers.Executor;
import com.obvario.workers.Renderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void cloudsSettingsReachTheRunningWallpaper() throws Exception {
		WallpaperHost host = new WallpaperHost();
		host.frame();
		Preferences activity = (Preferences) host.openSettings().get();

		ListView list = activity.getListView();
		// Nine rows; the four checked below are shown but disabled.
		assertEquals(9, list.getAdapter().getCount());
		Preference imageList = activity.findPreference("imageList");
		assertEquals("Evening sky", imageList.getSummary());
		assertNotNull(imageList.getIcon());
		for (String key : new String[] { "imageList", "sbCameraSpeed", "sbCrucifixSize", "cbHolySpirit" }) {
			assertFalse(key, activity.findPreference(key).isEnabled());
		}

		seek(activity, "sbCloudsSpeed", 7, AlertDialog.BUTTON_POSITIVE);
		SharedPreferences stored = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		assertEquals(7, stored.getInt("sbCloudsSpeed", 0));
		assertTrue(Main.bPreferencesChanged);
		Sprite background = Executor.sBackground;
		float cloud = Executor.fCloudX[0];
		host.frame();
		// One frame at speed 7 moves the first cloud by 0.06 / 2 * 7 = 0.21.
		assertEquals(cloud + 0.06f / 2 * 7, Executor.fCloudX[0], 1e-4);
		// The raised flag makes that frame reload the background, so the Sprite is a new object.
		assertNotSame(background, Executor.sBackground);
		assertFalse(Main.bPreferencesChanged);

		click(activity, "cbClouds");
		assertFalse(stored.getBoolean("cbClouds", true));
		assertTrue(Main.bPreferencesChanged);
		host.frame();
		// Without clouds the frame flushes 5 times instead of 11, because the six cloud draws are
		// dropped.
		assertEquals(5, Renderer.batch.renderCalls);
		Config.cbMusic = false;
		// This tap turns clouds back on. cbMusic, set false only in Config, is stored as false, so
		// the save also writes Config's other fields.
		click(activity, "cbClouds");
		assertFalse(stored.getBoolean("cbMusic", true));
		host.frame();
		// With clouds back, the count returns to 11.
		assertEquals(11, Renderer.batch.renderCalls);
	}

	/** Taps the preference with the given key in the settings list. */
	static void click(Preferences activity, String key) {
		ListView list = activity.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Clicks by adapter position, matching each row's Preference key; a key that no row
			// has clicks nothing.
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) list.performItemClick(null, i, i);
		}
		// Runs the work posted on the main looper, such as opening the dialog or storing a value,
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a seek bar's dialog, moves it to progress and presses the button. */
	static void seek(Preferences activity, String key, int progress, int button) {
		click(activity, key);
		// The latest dialog is the one that the click just opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(dialog).getView()).setProgress(progress);
		// BUTTON_POSITIVE stores the progress; BUTTON_NEGATIVE closes the dialog without storing
		// it.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

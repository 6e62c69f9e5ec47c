/*
 * Checks the cases where double taps play nothing: a single tap, music turned off in storage, and
 * the turn after the fifth song, which wraps back to the first.
 */
package com.obvario.loaders;

import static com.obvario.loaders.MusicTest.doubleTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import com.obvario.host.WallpaperHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicRulesTest {

	@Test
	public void singleTapsAndMusicOffPlayNothingAndTheFifthSongWrapsToTheFirst() {
		WallpaperHost host = new WallpaperHost();
		host.frame();
		// One tap before a frame is not a double tap, so the first song stays silent.
		host.tap(100, 400);
		host.frame();
		assertFalse(MusicLoader.m1.isPlaying());

		SharedPreferences preferences = host.service.getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// commit writes the setting at once, and the next frame reads it.
		preferences.edit().putBoolean("cbMusic", false).commit();
		host.frame();
		doubleTap(host, 300);
		assertFalse(MusicLoader.m1.isPlaying());

		preferences.edit().putBoolean("cbMusic", true).commit();
		host.frame();
		// Ten double taps, alternating between x = 100 and x = 300 so that each pair starts a new
		// count, play and then stop the five songs in turn.
		for (int i = 0; i < 10; i++) doubleTap(host, 100 + i % 2 * 200);
		assertFalse(MusicLoader.m5.isPlaying());
		// After the fifth song, the next index wraps to 0, so the following double tap plays the
		// first song again.
		assertEquals(0, MusicLoader.iNextSong);
		doubleTap(host, 100);
		assertTrue(MusicLoader.m1.isPlaying());
	}
}

package com.obvario.loaders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvario.host.WallpaperHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	@Test
	public void doubleTapsPlayAndStopTheSongsInTurn() {
		WallpaperHost host = new WallpaperHost();
		host.frame();

		doubleTap(host, 100);
		assertTrue(MusicLoader.m1.isPlaying());
		// A double tap while a song plays stops it and starts nothing else.
		doubleTap(host, 300);
		assertFalse(MusicLoader.m1.isPlaying());
		assertFalse(MusicLoader.m2.isPlaying());
		// The next start moves on to the second song.
		doubleTap(host, 100);
		assertTrue(MusicLoader.m2.isPlaying());
	}

	/** Two quick taps at x, processed on the next frame; taps at another x start a new count. */
	static void doubleTap(WallpaperHost host, float x) {
		host.tap(x, 400);
		host.tap(x, 400);
		host.frame();
	}
}

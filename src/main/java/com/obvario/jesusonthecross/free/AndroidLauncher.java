package com.obvario.jesusonthecross.free;

import com.obvario.template.Main;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The live wallpaper service; it runs Main and hands it the wallpaper's touch events.
 */
public class AndroidLauncher extends AndroidLiveWallpaperService {

	/**
	 * Touch events must be switched on before initialize, which reads this config.
	 */
	@Override
	public void onCreateApplication() {

		super.onCreateApplication();

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Without this flag the engine stays untouchable, and the taps that play the songs never
		// reach Main.
		config.getTouchEventsForLiveWallpaper = true;

		initialize(new Main(), config);
	}
}

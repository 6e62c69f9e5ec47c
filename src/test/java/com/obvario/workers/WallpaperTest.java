package com.obvario.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obvario.host.WallpaperHost;
import com.obvario.loaders.GraphicLoader;
import com.obvario.template.Main;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Test
	public void startsAndDrawsTheScene() {
		WallpaperHost host = new WallpaperHost(480, 800);
		SpriteBatch batch = Renderer.batch;
		host.frame();

		assertSame(batch, Renderer.batch);
		assertFalse(Main.bPreferencesChanged);
		assertTrue(GraphicLoader.assetManager.isLoaded("gfx/background_0.jpg"));
		assertEquals(2 * (52 + 7 * 12), Executor.sJesus.getWidth(), 1e-3);
		assertEquals(11, Renderer.batch.renderCalls);
	}
}

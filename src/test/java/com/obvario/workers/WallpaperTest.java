/*
 * Runs the whole wallpaper through WallpaperHost and follows one scene over several frames. The
 * first frame loads and lays out the scene. Later frames drift the clouds, smooth accelerometer
 * readings into gravity, react to a rotation and then to clouds turned off in storage. Each check
 * reads Executor and Renderer statics right after host.frame().
 */
package com.obvario.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;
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
	public void startsAndDrawsTheSceneThatTiltsWithTheDevice() {
		WallpaperHost host = new WallpaperHost();
		SpriteBatch batch = Renderer.batch;
		host.frame();

		// The first frame keeps the SpriteBatch that existed before it, and it clears the changed
		// flag that starts out true.
		assertSame(batch, Renderer.batch);
		assertFalse(Main.bPreferencesChanged);
		// Loading finishes within that frame, so the background file is already in the
		// AssetManager.
		assertTrue(GraphicLoader.assetManager.isLoaded("gfx/background_0.jpg"));
		// Portrait doubles widths: the figure of size 7 is 2 * (52 + 7 * 12) wide at 2 * (230 - 7 * 6).
		assertEquals(2 * (52 + 7 * 12), Executor.sJesus.getWidth(), 1e-3);
		// The height is not doubled: 96 + 7 * 22.2 = 251.4.
		assertEquals(96 + 7 * 22.2f, Executor.sJesus.getHeight(), 1e-3);
		assertEquals(2 * (230 - 7 * 6), Executor.sJesus.getX(), 1e-3);
		// The left mirrored edge, a 450-pixel strip of the 512-pixel background, ends where the frame begins.
		assertEquals(2 * 450, Executor.sBackgroundRegions[0].getWidth(), 1e-3);
		assertEquals(-2 * 450, Executor.sBackgroundRegions[0].getX(), 1e-3);
		// Background, six clouds, two foregrounds, the figure and the black strip: one batch flush each.
		assertEquals(11, Renderer.batch.renderCalls);

		// Clouds drift at the stored speed 3, nearer clouds faster.
		float[] before = Executor.fCloudX.clone();
		host.frame();
		assertEquals(before[0] + 0.06f / 2 * 3, Executor.fCloudX[0], 1e-4);
		// Nearer clouds move less per frame: cloud 5 moves (0.06 - 0.025) / 2 * 3 = 0.0525,
		// against 0.09 for cloud 0.
		assertEquals(before[5] + (0.06f - 0.005f * 5) / 2 * 3, Executor.fCloudX[5], 1e-4);

		host.accelerate(4, 3, 9);
		host.frame();
		// One frame after the first reading, gravity from zero is a tenth of it: 0.1 * (4, 3).
		assertArrayEquals(new float[] { 0.4f, 0.3f }, new float[] { Executor.fGravity[0], Executor.fGravity[1] }, 1e-4f);
		host.frame();
		// On the next frame the camera has turned toward the tilt.
		assertNotEquals(0, Renderer.camera.direction.x, 1e-3);

		WindowManager windowManager = (WindowManager) host.service.getSystemService(Context.WINDOW_SERVICE);
		shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		float[] gravity = Executor.fGravity.clone();
		// At 90 degrees the reading (4, 3) becomes axes (-3, 4), the factor drops to 1, and
		// gravity takes one more smoothing step toward the new axes.
		host.frame();
		assertEquals(1, Executor.iOrientationFactor);
		assertEquals(gravity[0] * 0.9f + 0.1f * -3, Executor.fGravity[0], 1e-4);
		assertEquals(gravity[1] * 0.9f + 0.1f * 4, Executor.fGravity[1], 1e-4);

		host.service.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("cbClouds", false).commit();
		before = Executor.fCloudX.clone();
		host.frame();
		// With cbClouds stored as false, the next frame leaves every cloud in place and draws five
		// times, without the six clouds.
		assertArrayEquals(before, Executor.fCloudX, 0);
		assertEquals(5, Renderer.batch.renderCalls);
	}
}

/*
 * Checks Executor's per-frame scene math on one instance, with its static fields set by hand. The
 * tests cover cloud drift and wrap, gravity smoothing and its cap with the sprite offset it
 * drives, and the swap of axes for each screen rotation.
 */
package com.obvario.workers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.obvario.host.WallpaperHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneRulesTest {

	private final Executor executor = new Executor();

	@Test
	public void cloudsWrapBackOnceTheyPassTheirEdge() {
		executor.bClouds = true;
		Executor.iCloudsSpeed = 3;
		Executor.iOrientationFactor = 2;
		for (int i = 0; i < Executor.iCloudsCount; i++) Executor.sClouds[i] = new Sprite();
		Executor.fCloudX[0] = 611.95f; // + 0.09 passes 612
		Executor.fCloudX[1] = 461.99f; // + 0.0825 passes 462 - 150
		Executor.fCloudX[2] = 311.9f; // + 0.075 stays short of 312

		// Cloud i moves by (0.06 - 0.005 * i) / 2 * 3 in this step.
		executor.setClouds();

		// Cloud 0 passes its edge at 612 and restarts at -400. Cloud 1, whose edge is 150 further
		// left, restarts at -400 - 150 = -550. Cloud 2 just moves.
		assertEquals(-400, Executor.fCloudX[0], 0);
		assertEquals(-550, Executor.fCloudX[1], 0);
		assertEquals(311.975f, Executor.fCloudX[2], 1e-3);
	}

	@Test
	public void gravityFollowsTheReadingAtATenthAndIsCappedAtTen() {
		Executor.fGravity[0] = 0;
		Executor.fGravity[1] = 0;
		Executor.iOrientationFactor = 2;
		executor.fXAxis = 5;
		executor.fYAxis = -50;
		executor.getGravity();
		// Each call moves gravity a tenth of the way to the reading: x goes 0, 0.5, 0.95 and y
		// goes 0, -5, -9.5.
		executor.getGravity();
		assertEquals(0.95f, Executor.fGravity[0], 1e-4);
		assertEquals(-9.5f, Executor.fGravity[1], 1e-4);

		// A third step gives x = 0.9 * 0.95 + 0.5 = 1.355 and y = -13.55, which is past the cap.
		executor.getGravity();
		Sprite sprite = new Sprite();
		executor.setSprite(sprite, 10, 10, 0, 0, 10, 10);
		// After setSprite, y holds the cap, -10.
		assertEquals(-10, Executor.fGravity[1], 0);
		// The sprite's x is gravity x times 10 times the orientation factor 2, which is 27.1; its
		// y is the capped -10 times 10.
		assertEquals(1.355f * 10 * 2, sprite.getX(), 1e-3);
		assertEquals(-100, sprite.getY(), 0);
	}

	@Test
	public void rotationSwapsTheAxesAndSetsTheOrientationFactor() {
		WallpaperHost host = new WallpaperHost();
		// The reading is (4, 3). At 90 degrees x = -y and y = x, 180 negates both, and 270 gives
		// (y, -x). The factor is 2 upright and 1 sideways.
		host.accelerate(4, 3, 9);
		WindowManager windowManager = (WindowManager) host.service.getSystemService(Context.WINDOW_SERVICE);
		int[] rotations = { Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270 };
		float[][] axes = { { 4, 3 }, { -3, 4 }, { -4, -3 }, { 3, -4 } };
		int[] factors = { 2, 1, 2, 1 };
		for (int i = 0; i < rotations.length; i++) {
			shadowOf(windowManager.getDefaultDisplay()).setRotation(rotations[i]);
			executor.getActualDeviceOrientation();
			assertEquals(axes[i][0], executor.fXAxis, 0);
			assertEquals(axes[i][1], executor.fYAxis, 0);
			assertEquals(factors[i], Executor.iOrientationFactor);
		}
	}
}

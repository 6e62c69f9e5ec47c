/*
 * Loads every wallpaper texture synchronously through one AssetManager, then stores the textures
 * in Executor's static fields and wraps them in sprites. load must run first, because
 * createTextures reads from the manager and createSprites reads the textures it stored. Cloud
 * images are named by index, from cloud_0 up to iCloudsCount-1.
 */
package com.obvario.loaders;

import com.obvario.workers.Executor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class GraphicLoader {

	public static void load() {

		assetManager = new AssetManager();

		assetManager.load("gfx/christ_cross_3_0.png", Texture.class);
		assetManager.load("gfx/foreground_0_2.png", Texture.class);
		assetManager.load("gfx/foreground_1_1.png", Texture.class);
		assetManager.load("gfx/black_pixel.png", Texture.class);
		assetManager.load("gfx/bird_0_0.png", Texture.class);

		for (int i = 0; i < Executor.iCloudsCount; i++) {
			assetManager.load("gfx/cloud_" + i + ".png", Texture.class);
		}

		// Blocks until every queued file is loaded, so the get calls in createTextures find each
		// asset.
		assetManager.finishLoading();

		createTextures();
		createSprites();
	}

	public static void createSprites() {

		Executor.sJesus = new Sprite(Executor.tJesus);
		Executor.sForeground0 = new Sprite(Executor.tForeground0);
		Executor.sForeground1 = new Sprite(Executor.tForeground1);
		Executor.sBlackPixel = new Sprite(Executor.tBlackPixel);

		for (int i = 0; i < Executor.iCloudsCount; i++) {
			// Both cloud arrays are indexed up to iCloudsCount-1, so each must hold at least that
			// many slots.
			Executor.sClouds[i] = new Sprite(Executor.tClouds[i]);
		}
	}

	public static void createTextures() {

		Executor.tJesus = assetManager
				.get("gfx/christ_cross_3_0.png");
		Executor.tForeground0 = assetManager
				.get("gfx/foreground_0_2.png");
		Executor.tForeground1 = assetManager
				.get("gfx/foreground_1_1.png");
		Executor.tBlackPixel = assetManager
				.get("gfx/black_pixel.png");
		Executor.tBird = assetManager.get("gfx/bird_0_0.png");

		for (int i = 0; i < Executor.iCloudsCount; i++) {
			Executor.tClouds[i] = assetManager.get("gfx/cloud_" + i
					+ ".png");
		}
	}

	/**
	 * Unloads every texture. The sprites in Executor then refer to disposed textures until load is
	 * called again.
	 */
	public static void dispose() {
		assetManager.dispose();
	}

	public static AssetManager assetManager;
}

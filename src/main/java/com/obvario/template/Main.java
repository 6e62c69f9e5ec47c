package com.obvario.template;

import com.obvario.loaders.GraphicLoader;
import com.obvario.workers.Executor;
import com.obvario.workers.Renderer;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

/**
 * The wallpaper's libGDX application: one Executor and the Renderer that drives it.
 */
public class Main implements ApplicationListener {

	// Set from the settings screen; starts true so the first frame loads the background.
	public static boolean bPreferencesChanged = true;

	private Renderer renderer;

	@Override
	public void create() {
		renderer = new Renderer(new Executor());
		renderer.show();
	}

	@Override
	public void resize(int width, int height) {
		// The viewport is static on Renderer, so the new size reaches it there.
		Renderer.viewport.update(width, height);
	}

	@Override
	public void render() {
		renderer.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		renderer.dispose();
		// GraphicLoader holds its assets statically, apart from the renderer, so it is disposed on
		// its own.
		GraphicLoader.dispose();
	}
}

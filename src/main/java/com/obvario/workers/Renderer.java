/*
 * Drives the wallpaper frame by frame through a shared Executor and handles touch gestures. show
 * creates the batch, gesture input, camera and viewport, runs the graphic and music loaders, then
 * builds animations. render advances time, refreshes settings and tilt, aims the camera, clears
 * the screen, moves and places sprites, and draws them back to front.
 */
package com.obvario.workers;

import com.obvario.loaders.GraphicLoader;
import com.obvario.loaders.MusicLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class Renderer implements GestureDetector.GestureListener{

	public static SpriteBatch batch;

	public static Camera camera;

	public static Viewport viewport;

	GestureDetector gd;

	public static Vector3 scrollPosition = new Vector3();

	private ShapeRenderer shapeRenderer;

	static public final Preferences preferences = Gdx.app.getPreferences("preferences");

	/**
	 * Seconds since start, summed from frame deltas; setBird uses it to pick the looping animation
	 * frame.
	 */
	public static float elapsedTime;

	private Executor 	  executor;

	public Renderer(Executor executor) { 

        this.executor = executor;

    }


	public void show () {

		batch    = new SpriteBatch();
		gd	 	 = new GestureDetector(this); //a gesture detector - we added to the stages input Processor.
		Gdx.input.setInputProcessor(gd);
		setCameraSettings();
		GraphicLoader.load();
		MusicLoader.load();
		// Runs after the loaders, since it splits Executor.tBird into frames.
		executor.createAnimations();

	}

	public void render (float delta) {

		elapsedTime += Gdx.graphics.getDeltaTime();
		
		executor.checkSettings();

		executor.getActualDeviceOrientation();

		// Both factors are 1 + 0.03 * iCameraSpeed, which is 1.3 at the fixed speed of 10; the
		// horizontal factor is also multiplied by the orientation factor, giving 2.6 in portrait.
		executor.setRotateCamera((1 + 0.03f * executor.iCameraSpeed) * executor.iOrientationFactor, (1 + 0.03f * executor.iCameraSpeed)); //need to be between get accelerometer and others <batch.begin();>

		camera.update(); // important!		

        batch.setProjectionMatrix(camera.combined); //big three - DON't CHANGE position
        
        Gdx.gl.glClearColor(0, 0, 0, 1);
		// Adds the coverage bit only when the buffer format uses coverage sampling; otherwise it
		// ORs in 0.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling?GL20.GL_COVERAGE_BUFFER_BIT_NV:0));
		Gdx.gl.glEnable(GL20.GL_BLEND);

		executor.setAnimations();
		// Smoothing comes after the camera has already read fGravity, so the camera tilt lags the
		// sprite offsets by one frame.
		executor.getGravity();
		executor.setBird();
		executor.setClouds();

		executor.setSprite (executor.sBackground,    512, 512,   0,   0,   10,  10);
		executor.setSpriteMirror(executor.sBackgroundRegions, executor.tBackground, 512, 10, 10);
		// At iJesusSize 7 the figure is 136 wide and 251.4 tall, starting at x 188. Each size step
		// adds 12 to the width and moves the figure 6 left, so its centre stays at 256 before
		// scaling.
		executor.setSprite (executor.sJesus,         52 + executor.iJesusSize * 12 ,  96 + executor.iJesusSize * 22.2f, 230 - executor.iJesusSize*6 , 105  ,  0,  0);
		executor.setSprite (executor.sForeground0,   630,   128,  -64,  32,   5,  5);
		executor.setSprite (executor.sForeground1,   562,   128,  -25,  0,   0,  0);
		executor.setSprite (executor.sBlackPixel, 	 562,   256,  -25,  -255, 0,  0);


		// Draw order is layer order, each later draw covering earlier ones.
		batch.begin();
			executor.sBackground.draw(batch);
			for(int i = 0; i<8; i++) executor.sBackgroundRegions[i].draw(batch);

			if (executor.bClouds) for(int i = 0; i < executor.iCloudsCount; i++) executor.sClouds[i].draw(batch);

			if (executor.bBird) executor.sBird.draw(batch);

			executor.sForeground0.draw(batch);
			executor.sJesus.draw(batch);
			executor.sForeground1.draw(batch);
			executor.sBlackPixel.draw(batch);
			
		batch.end();

	}

	//<Camera settings>
	public void setCameraSettings(){

		camera = new PerspectiveCamera(90, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set(512, 256, 257);
		camera.lookAt(512, 256, 256);
		camera.near = 0.1f;
		camera.far = 1024;
	
		// Stretches a 512 by 512 world to fill the screen, whatever its aspect ratio.
		viewport = new StretchViewport(512f, 512f, camera);
		viewport.apply();

		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);

	}
	//</Camera settings>

	public void dispose(){

		batch.dispose();
		shapeRenderer.dispose();

	}


	//<Touch gestures settings>

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Returning false leaves the event unhandled, as do the other unused gesture callbacks.
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {

		// Only a double tap plays music, and only when bMusic, read in checkSettings, is on;
		// returning true marks the tap as handled.
		if(count == 2 && executor.bMusic) MusicLoader.play();
		return true;
		
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	//</Touch gestures settings>

}

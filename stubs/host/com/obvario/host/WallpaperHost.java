/*
 * Stand-in for the system's side of a live wallpaper on the JVM test host. It starts the
 * AndroidLauncher service and its engine as the system does (surface created, changed, then
 * visible), with an accelerometer and media info for every song; it reports sensor readings and
 * taps, opens the settings activity that the wallpaper names, and plays the GL thread's part
 * through libGDX's own renderer callbacks. Its GL20 stands in for the GPU:
 * every shader compiles and links, gl*Create and gl*Gen calls hand out positive ids, and all else
 * does nothing.
 */
package com.obvario.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.obvario.jesusonthecross.free.AndroidLauncher;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

public class WallpaperHost {

	public final AndroidLauncher service;
	private final WallpaperService.Engine engine;
	private final SensorManager sensorManager;
	private final AndroidGraphics graphics;
	private final GL10 gl10;

	public WallpaperHost() {
		int width = 480, height = 800;
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		service = Robolectric.setupService(AndroidLauncher.class);
		sensorManager = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

		engine = service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGB_565, width, height);
		// The system marks the engine visible before it reports the change.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);

		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLConfig[] configs = new EGLConfig[1];
		egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), null, configs, 1, new int[1]);
		gl10 = (GL10) egl.eglGetCurrentContext().getGL();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(gl10, configs[0]);
		graphics.setGL20(gl20());
		graphics.onSurfaceChanged(gl10, width, height);
	}

	/** Reports an accelerometer reading, as the device's sensor does. */
	public void accelerate(float x, float y, float z) {
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, z }).build());
	}

	/** Touches the wallpaper at x, y and lets go, as the system reports a tap to the engine. */
	public void tap(float x, float y) {
		// The system sends touches only to an engine that asked for them.
		int windowFlags = ReflectionHelpers.getField(engine, "mWindowFlags");
		if ((windowFlags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) return;
		long time = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		engine.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Opens the settings activity that the wallpaper's meta-data names, as the wallpaper picker does. */
	public ActivityController<? extends Activity> openSettings() throws Exception {
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(service.getPackageName());
		ResolveInfo info = service.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0);
		String settings = new WallpaperInfo(service, info).getSettingsActivity();
		return Robolectric.buildActivity(Class.forName(settings).asSubclass(Activity.class),
				new Intent().setClassName(service, settings)).setup();
	}

	/** Draws one frame, as the GL thread does. */
	public void frame() {
		// Only this call draws, because GLSurfaceView's own thread never gets a window surface.
		graphics.onDrawFrame(gl10);
	}

	private static GL20 gl20() {
		AtomicInteger ids = new AtomicInteger();
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					// Compile and link status always report success here, so shader source errors
					// never fail a test as they would on a device.
					if (name.matches("glGet(Shader|Program)iv")
							&& ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) return name.matches("gl(Create|Gen).*") ? ids.incrementAndGet() : 0;
					return type == boolean.class ? false : type == String.class ? "" : null;
				});
	}
}

/*
 * Stand-in for Android's EGLContext on the JVM test host, where the real EGL needs JNI. getEGL()
 * answers as a plain EGL with one RGB565, depth-16 config: contexts succeed, window surfaces
 * don't (EGL_NO_SURFACE, so GLSurfaceView's own GL thread idles), and all else succeeds.
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

	private static final EGLConfig CONFIG = new EGLConfig() {
	};
	private static final EGLDisplay DISPLAY = new EGLDisplay() {
	};

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "eglChooseConfig":
					if (args[2] != null) ((EGLConfig[]) args[2])[0] = CONFIG;
					((int[]) args[4])[0] = 1;
					return true;
				case "eglGetConfigAttrib":
					int attribute = (Integer) args[2];
					((int[]) args[3])[0] = attribute == EGL10.EGL_RED_SIZE || attribute == EGL10.EGL_BLUE_SIZE ? 5
							: attribute == EGL10.EGL_GREEN_SIZE ? 6 : attribute == EGL10.EGL_DEPTH_SIZE ? 16 : 0;
					return true;
				case "eglCreateContext":
				case "eglGetCurrentContext":
					return new EGLContextImpl(1);
				case "eglCreateWindowSurface":
					return EGL10.EGL_NO_SURFACE;
				case "eglGetDisplay":
					return DISPLAY;
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				}
				return method.getReturnType() == boolean.class ? true : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}

/*
 * Stand-in for Android's EGLContextImpl on the JVM test host, where the real one binds a native GL:
 * its GL10 gives a version string from glGetString(GL_VERSION), "" for the other strings, and
 * does nothing else.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {

	private final GL gl = (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString")
					? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "")
					: method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);

	public EGLContextImpl(long handle) {
	}

	@Override
	public GL getGL() {
		return gl;
	}
}

// Stand-in for the device's OpenGL ES 1.0, which Robolectric lacks: a GL10 that takes every call,
// draws nothing and hands out texture ids.
package com.obvodor.game.footballshootMania;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

final class GLStandIn {
	static GL10 create() {
		int[] next = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures"))
						for (int i = 0; i < (int) args[0]; i++)
							((int[]) args[1])[(int) args[2] + i] = next[0]++;
					return null;
				});
	}
}

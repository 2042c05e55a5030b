/*
 * Stand-in for the GL renderer in headless tests: gdx-backend-headless has no GL.
 * Every call answers 0, false, "" or null; creating a shader or program and querying it answer 1 (made, compiled, linked).
 */
package com.me.defenderstory3;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public final class GlStandIn {

	private GlStandIn() {
	}

	public static GL20 create() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				((IntBuffer) args[2]).put(0, 1);
			}
			Class<?> type = method.getReturnType();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
			if (type == int.class) return 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			if (type == String.class) return "";
			return null;
		});
	}
}

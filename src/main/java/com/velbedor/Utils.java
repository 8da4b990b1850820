package com.velbedor;

/**
 * Calls into the game's native library "game", which main loads.
 */
public class Utils {

	/**
	 * Tells native code the activity's class name in JNI slash form.
	 */
	public static native void nativeSetJniClassName(String className);
}

/*
 * Declares native callbacks for a purchase; BuyTest expects show waiting layer, hide it, then the
 * paid token.
 */
package com.velbedor;

/**
 * Tells the game's native library "game" how a purchase goes.
 */
public class ShopHandler {

	public static native void nativeShowWaitingLayer();

	public static native void nativeHideWaitingLayer();

	/**
	 * The purchase of the given token has been paid.
	 */
	public static native void nativeBuySuccess(int token);
}

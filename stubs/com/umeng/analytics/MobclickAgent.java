// Stand-in for Umeng analytics (com.umeng.analytics:umeng-analytics is not served): each call
// writes what it was told to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "Umeng";

	public static void onError(Context context) {
		Log.i(TAG, "error reports on for " + context.getPackageName());
	}

	/**
	 * Only logs here; Umeng's updateOnlineConfig fetches the app's online parameters from Umeng's
	 * servers.
	 */
	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "online config updated for " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "session resumed in " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session paused in " + context.getClass().getName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}
}

// Stands in for the Flurry Analytics SDK: logs events instead of sending them.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	public static void logEvent(final String eventName) {
		Log.i("FlurryAgent", eventName);
	}

	/**
	 * Params go into the log line through Map.toString, the text the tests match; the SDK sends
	 * them as event parameters instead.
	 */
	public static void logEvent(final String eventName, final Map params) {
		Log.i("FlurryAgent", eventName + " " + params);
	}
}

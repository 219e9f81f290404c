/*
 * Writes SDK messages under the tag SuperSDK: d at debug level, print at warning level.
 */
package com.dataeye.apptutti.supersdk;

import android.util.Log;

public class SuperLog {
	private static final String TAG = "SuperSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void print(String msg) {
		Log.w(TAG, msg);
	}
}

/*
 * Stand-in for the JPush push service wrapper: logs under "JPushSDK" what it is handed.
 */
package com.jpush.apptutti;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class JPushSDK {
	private static final String TAG = "JPushSDK";

	public static void applicationOnCreate(Application application) {
		Log.d(TAG, "applicationOnCreate " + application);
	}

	public static void onCreate(Activity activity) {
		Log.d(TAG, "onCreate " + activity);
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy " + activity);
	}
}

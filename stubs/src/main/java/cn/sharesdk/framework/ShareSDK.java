/*
 * Stand-in for ShareSDK's entry point: logs under "ShareSDK" the app id it is started with.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
	/**
	 * Only logs; the real initSDK sets ShareSDK up with this app key.
	 */
	public static void initSDK(Context context, String appKey) {
		Log.d("ShareSDK", "initSDK " + appKey);
	}
}

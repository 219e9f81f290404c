/*
 * Stand-in for DataEye's guard agent: logs under "GuardAgent" what it is handed.
 */
package com.security.guard.agent;

import android.content.Context;
import android.util.Log;

public class GuardAgent {
	public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
		Log.d("GuardAgent", "initWithAppIdAndChannelId " + appId + " " + channelId);
	}
}

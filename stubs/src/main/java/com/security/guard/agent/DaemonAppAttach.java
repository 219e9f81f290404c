/*
 * Stand-in for DataEye's guard daemon, attached from Application.attachBaseContext: logs under "DaemonAppAttach".
 */
package com.security.guard.agent;

import android.content.Context;
import android.util.Log;

public class DaemonAppAttach {
	public static void init(Context base) {
		Log.d("DaemonAppAttach", "init " + base);
	}
}

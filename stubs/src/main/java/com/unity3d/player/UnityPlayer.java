/*
 * Stand-in for the Unity engine's player: logs under "UnityPlayer" each message sent to a Unity object.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	/**
	 * Only logs; real Unity calls methodName on the scene object objectName with the message.
	 */
	public static void UnitySendMessage(String objectName, String methodName, String message) {
		Log.d("UnityPlayer", objectName + "." + methodName + " " + message);
	}
}

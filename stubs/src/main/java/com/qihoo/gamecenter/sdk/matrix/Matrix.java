/*
 * Stand-in for the Qihoo 360 game SDK's Matrix (sign-in, billing, anti-addiction; the dialogs are the SDK's own
 * and are not rebuilt). It logs under "Matrix" what it is handed and answers a request with the JSON that a test
 * set for its function_code; with none set, as a user who closed the dialog: login {"error":-1}, pay unpaid, exit {}.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

public class Matrix {
	private static final String TAG = "Matrix";
	private static final HashMap<Integer, String> answers = new HashMap<Integer, String>();

	/**
	 * For tests only: the answer to the next request with this function_code.
	 */
	public static void setAnswer(int functionCode, String data) {
		answers.put(functionCode, data);
	}

	public static void init(Activity activity, CPCallBackMgr.MatrixCallBack callBack) {
		Log.d(TAG, "init " + activity);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		dispatch("execute", intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		dispatch("invokeActivity", intent, callback);
	}

	/**
	 * Answers at once on the caller's thread, whereas the real SDK shows its own dialog and calls
	 * back when the user is done.
	 */
	private static void dispatch(String name, Intent intent, IDispatcherCallback callback) {
		Bundle extras = intent.getExtras();
		int functionCode = extras.getInt("function_code");
		Log.d(TAG, name + " " + extras);
		String data = answers.remove(functionCode);
		if (data == null) {
			data = functionCode == 257 ? "{\"error\":-1}"
					: functionCode == 1025 ? "{\"error_code\":-1,\"error_msg\":\"unpaid\"}" : "{}";
		}
		callback.onFinished(data);
	}

	public static void statEventInfo(Context context, HashMap<String, String> eventParams) {
		Log.d(TAG, "statEventInfo " + eventParams);
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity);
	}

	public static void onStop(Activity activity) {
		Log.d(TAG, "onStop " + activity);
	}

	public static void onStart(Activity activity) {
		Log.d(TAG, "onStart " + activity);
	}

	public static void onRestart(Activity activity) {
		Log.d(TAG, "onRestart " + activity);
	}

	public static void destroy(Context context) {
		Log.d(TAG, "destroy " + context);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		Log.d(TAG, "onNewIntent " + activity + " " + intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + activity + " " + requestCode + " " + resultCode + " " + data);
	}
}

/*
 * Exposes a static facade that a game calls for init, login, pay, share, exit and Activity
 * lifecycle events. onCreate reads the asset configuration through DCHelper and starts each
 * backing SDK, and the lifecycle methods forward to DCAgent, Matrix and JPushSDK. Login and pay go
 * to DCQihooSDK only when DCHelper.classExist finds the Matrix class; otherwise they just log. The
 * ForUnity variants run the same calls on the UI thread and send results back with
 * UnityPlayer.UnitySendMessage.
 */
package com.dataeye.apptutti.supersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dataeye.DCAgent;
import com.dataeye.apptutti.supersdk.qihoo.DCQihooSDK;
import com.dataeye.apptutti.supersdk.sharesdk.DCShareSDK;
import com.jpush.apptutti.JPushSDK;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.security.guard.agent.DaemonAppAttach;
import com.security.guard.agent.GuardAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperSDK {
	/**
	 * Activity last passed to onResume; onNewIntent and onActivityResult forward to Matrix with
	 * it, so they depend on onResume having run.
	 */
	private static Activity act;
	private static void initDataEye(Activity activity, Properties prop) {
		String appId = prop.getProperty(DCHelper.KEY_DATAEYE_APPID);
		String channelId = prop.getProperty(DCHelper.KEY_DATAEYE_CHANNELID);
		DCAgent.setReportMode(1);
		DCAgent.initConfig(activity, appId, channelId);
		GuardAgent.initWithAppIdAndChannelId(activity, appId, channelId);
	}

	private static void initShareSDK(Activity activity, Properties prop) {
		DCShareSDK.getInstance().initShareSDK(activity, prop);
	}

	private static void initJpushSDK(Activity activity, Properties prop) {
		JPushSDK.onCreate(activity);
	}

	private static void initQihooSDK(Activity activity, Properties prop) {

		// The Matrix class name marks the optional SDK; without it initialization is skipped
		// silently.
		if (DCHelper.classExist(DCHelper.QIHOO_SDK_CLASS_NAME)) {
			DCQihooSDK.initSDK(activity);
		}
	}

	/**
	 * Pairs the current account, which is null when the optional SDK is absent, with the pay
	 * index. Without the SDK it only logs, and the listener is never called.
	 */
	public static void pay(Activity activity, int payIndex, SuperPayListener listener) {
		
		SuperLog.d("Invoke SuperSDK pay");
		SuperAccount accountInfo = getSuperAccount();
		SuperPayInfo payInfo = new SuperPayInfo(accountInfo, payIndex, null);
		
		if (DCHelper.classExist(DCHelper.QIHOO_SDK_CLASS_NAME)) {
			DCQihooSDK.pay(activity,payInfo,listener);
		}else{
			SuperLog.print("can't use pay interface at supersdk free version!");
		}
	}
	
	public static void share(Activity activity){
		DCShareSDK.getInstance().share(activity);
		SuperLog.d("SuperSDK Invoke SuperSDK share");
	}
	
	public static void login(Activity activity, SuperLoginListener listener) {
		SuperLog.d("Invoke SuperSDK login");
		if (DCHelper.classExist(DCHelper.QIHOO_SDK_CLASS_NAME)) {
			DCQihooSDK.login(activity,listener);
		}else{
			SuperLog.print("can't use login interface at supersdk free version!");
		}
	}
	
	/**
	 * Opens the Matrix exit dialog through ContainerActivity with the orientation and a function
	 * code as extras. It reports the user's choice to exitListener asynchronously.
	 */
	public static void exit(final Activity act,final SuperExitListener exitListener) {
		SuperLog.d("Invoke SuperSDK exit");
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", DCQihooSDK.isScreenLandScape(act));
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(act, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(act, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {

				try {
					JSONObject json = new JSONObject(data);
					// A missing "which" becomes -1 and falls to the cancel branch. Only 2 confirms
					// exit, which also sends an "exitServer" stat event with the stored user id
					// and name.
					int which = json.optInt("which", -1);
					switch (which) {
					case 2:// 用户选择退出游戏
						SuperLog.d("exit:" + which + "用户退出游戏");
						DCQihooSDK.MatrixStatEventInfo(act,DCQihooSDK.UserId,DCQihooSDK.UserName,"exitServer");
						exitListener.onExitComplete();
						break;
					default:// 用户进入论坛/用户点击返回按键或者右上角X键
						SuperLog.d("exit:" + "用户进入论坛/用户点击返回按键或者右上角X键");
						exitListener.onExitCancel();
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}

	public static void applicationAttachBaseContext(Context base) {
		Log.d("SuperSDK","Invoke SuperSDK attachBaseContext");
		DaemonAppAttach.init(base);
	}
	
	public static void applicationOnCreate(Application application) {
		JPushSDK.applicationOnCreate(application);
		Log.d("SuperSDK","Invoke SuperSDK applicationOnCreate");
	}

	/**
	 * If the config loads, initializes the optional login/pay SDK, DataEye, ShareSDK and JPush in
	 * that order and reports "0". Otherwise nothing is initialized and the callback gets "-1".
	 * screenOrientation is not read.
	 */
	public static void onCreate(Activity activity, boolean screenOrientation, SuperInitListener initCallback) {
		SuperLog.d("Init superSDK version " + DCHelper.SDK_VERSION);
		Properties prop = DCHelper.readProperties(activity);
		if(prop != null) {
			initQihooSDK(activity, prop);
			initDataEye(activity, prop);
			initShareSDK(activity, prop);
			initJpushSDK(activity, prop);
			SuperLog.d("Init superSDK success!");
			initCallback.onComplete("0");
		} else {
			initCallback.onComplete("-1");
		}
	}

	public static void onResume(Activity activity) {
		act = activity;
		DCAgent.onResume(activity);
		Matrix.onResume(activity);
		SuperLog.d("Invoke SuperSDK onResume");
	}
	
	public static void onPause(Activity activity) {
		DCAgent.onPause(activity);
		Matrix.onPause(activity);
		SuperLog.d("Invoke SuperSDK onPause");
	}
	
	public static void onDestroy(Activity activity) {
		Matrix.destroy(activity);
		JPushSDK.onDestroy(activity);
	}
	
	public static void onStop(Activity activity) {
		Matrix.onStop(activity);
	}

	public static void onStart(Activity activity) {
		Matrix.onStart(activity);
	}
	
	public static void onReStart(Activity activity) {
		Matrix.onRestart(activity);
	}
	
	public static void onNewIntent(Intent intent) {
		Matrix.onNewIntent(act, intent);
	}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Matrix.onActivityResult(act, requestCode, resultCode, data);
	}

	/**
	 * Returns null when the optional SDK class is absent; callers pass that value straight into
	 * SuperPayInfo.
	 */
	private static SuperAccount getSuperAccount(){
		SuperLog.d("Invoke SuperSDK getSuperAccount");
		SuperAccount accountInfo= null;
		if (DCHelper.classExist(DCHelper.QIHOO_SDK_CLASS_NAME)) {
			accountInfo = DCQihooSDK.getAccountInfo();
		}else{
			SuperLog.print("can't use login interface at supersdk free version!");
		}
		return accountInfo;
	}
	
	/**
	 * Builds the pay info on the calling thread, makes the pay call on the UI thread, and sends
	 * the result to the Unity object objectName as a payResult message.
	 */
	private static void payForUnity(final Activity activity,final int payIndex,final String objectName) {
		SuperAccount accountInfo = getSuperAccount();
		final SuperPayInfo payInfo = new SuperPayInfo(accountInfo, payIndex, null);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (DCHelper.classExist(DCHelper.QIHOO_SDK_CLASS_NAME)) {
					DCQihooSDK.pay(activity,payInfo,new SuperPayListener() {
						@Override
						public void payResult(boolean success, int payIndex, String msg) {
							// Example: success false, msg "cancel" and payIndex 3 give
							// {"result":false,"failReason":"cancel","payIndex":3}. A null msg
							// drops failReason because put with null removes the key. If building
							// throws, null is sent.
							String message = null;
							try {
								JSONObject json = new JSONObject();
								json.put("result",success);
								json.put("failReason", msg);
								json.put("payIndex", payIndex);
								message = json.toString();
							} catch (JSONException e) {
							}

							UnityPlayer.UnitySendMessage(objectName,"payResult", message);
							SuperLog.d("payForUnity callback message = "+ message);
						}
					});
				}else{
					SuperLog.print("can't use pay interface at supersdk free version!");
				}
			}
		});
	}

	/**
	 * Maps each login callback to a Unity message of the same name on objectName; success sends
	 * the account's JSON.
	 */
	private static void loginForUnity(final Activity activity,final String objectName) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				login(activity, new SuperLoginListener() {

					@Override
					public void onComplete(SuperAccount info) {

						String json = info.getJson();

						UnityPlayer.UnitySendMessage(objectName,
								"onComplete", json);

					}

					@Override
					public void onError(String msg) {
						UnityPlayer.UnitySendMessage(objectName,
								"onError", msg);
					}

					@Override
					public void onCancel() {
						UnityPlayer.UnitySendMessage(objectName,
								"onCancel", "login Cancel");
					}
				});
			}
		});
	}

	/**
	 * Takes no object name, unlike the other Unity helpers; result delivery is left to
	 * DCShareSDK.shareForUnity.
	 */
	public static void shareForUnity(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				DCShareSDK.getInstance().shareForUnity(activity);
				SuperLog.d("Invoke SuperSDK share");
			}
		});
	}
	
	/**
	 * Relays the exit choice to objectName as onExitComplete with "0" or onExitCancel with "exit
	 * cancel".
	 */
	private static void exitForUnity(final Activity activity,final String objectName) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				exit(activity, new SuperExitListener() {

					@Override
					public void onExitCancel() {
						SuperLog.d("exitForUnity:用户取消退出游戏");
						UnityPlayer.UnitySendMessage(objectName,
								"onExitCancel", "exit cancel");
					}

					@Override
					public void onExitComplete() {
						SuperLog.d("exitForUnity:用户确认退出游戏");
						UnityPlayer.UnitySendMessage(objectName,
								"onExitComplete", "0");
					}
				});
			}
		});
	}	
}

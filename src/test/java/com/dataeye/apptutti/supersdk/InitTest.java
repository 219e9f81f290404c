/*
 * Checks SuperSDK's start-up and lifecycle forwarding by reading back what each SDK class logged.
 * With the shipped config, onCreate reports "0" and starts Matrix, DataEye, the guard agent,
 * ShareSDK and JPush; with no config it reports "-1" and starts none of them. The application
 * hooks and each activity callback must reach the SDKs that take them.
 */
package com.dataeye.apptutti.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InitTest extends SuperSDKTestCase {

	/** A game whose assets lack GameConfig.properties. */
	public static class NoConfigActivity extends Activity {
		@Override
		public AssetManager getAssets() {
			// System resources carry none of the game's assets, so GameConfig.properties can't be
			// found.
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	public void onCreateWithTheShippedConfigSetsUpEverySdk() {
		SuperSDK.onCreate(activity, false, recorder);

		assertEquals(Arrays.asList("init 0"), recorder.events);
		assertEquals(Arrays.asList("init " + activity), logs("Matrix"));
		// Order matters here: the report mode is set before initConfig.
		assertEquals(Arrays.asList("setReportMode 1", "initConfig DEMO_DATAEYE_APPID DEMO_CHANNEL"), logs("DCAgent"));
		assertEquals(Arrays.asList("initWithAppIdAndChannelId DEMO_DATAEYE_APPID DEMO_CHANNEL"), logs("GuardAgent"));
		assertEquals(Arrays.asList("initSDK DEMO_SHARESDK_APPID"), logs("ShareSDK"));
		assertEquals(Arrays.asList("onCreate " + activity), logs("JPushSDK"));
	}

	@Test
	public void onCreateWithoutAConfigSetsUpNothing() {
		Activity game = Robolectric.buildActivity(NoConfigActivity.class).setup().get();

		SuperSDK.onCreate(game, false, recorder);

		assertEquals(Arrays.asList("init -1"), recorder.events);
		for (String tag : new String[] { "Matrix", "DCAgent", "GuardAgent", "ShareSDK", "JPushSDK" }) {
			assertTrue(tag, logs(tag).isEmpty());
		}
	}

	@Test
	public void applicationHooksAndLifecycleReachTheSdks() {
		// The hooks take the base context and the Application, not the activity.
		SuperSDK.applicationAttachBaseContext(activity.getBaseContext());
		SuperSDK.applicationOnCreate(RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList("init " + activity.getBaseContext()), logs("DaemonAppAttach"));
		assertEquals(Arrays.asList("applicationOnCreate " + RuntimeEnvironment.getApplication()), logs("JPushSDK"));

		Intent intent = new Intent("push");
		Intent data = new Intent("result");
		SuperSDK.onResume(activity);
		SuperSDK.onPause(activity);
		SuperSDK.onStop(activity);
		SuperSDK.onStart(activity);
		SuperSDK.onReStart(activity);
		SuperSDK.onNewIntent(intent);
		// Activity.RESULT_OK is -1, so Matrix logs "7 -1" for this call.
		SuperSDK.onActivityResult(7, Activity.RESULT_OK, data);
		SuperSDK.onDestroy(activity);

		// DCAgent gets only resume and pause; the other callbacks reach Matrix alone.
		assertEquals(Arrays.asList("onResume " + activity, "onPause " + activity), logs("DCAgent"));
		assertEquals(Arrays.asList("onResume " + activity, "onPause " + activity, "onStop " + activity,
				"onStart " + activity, "onRestart " + activity, "onNewIntent " + activity + " " + intent,
				"onActivityResult " + activity + " 7 -1 " + data, "destroy " + activity), logs("Matrix"));
		// Entry 0 is applicationOnCreate from the hook above, so onDestroy comes second.
		assertEquals("onDestroy " + activity, logs("JPushSDK").get(1));
	}
}

/*
 * Checks sharing and exit. Share and shareForUnity must hand the configured share to ShareSDK, and
 * nothing may be shared without ShareSDK keys. The tests also check how parsePaycode filters
 * config keys, and which Matrix answers to the exit request complete or cancel it.
 */
package com.dataeye.apptutti.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.dataeye.apptutti.supersdk.sharesdk.DCShareSDK;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class ShareExitTest extends SuperSDKTestCase {
	/**
	 * The share built from the shipped config's ShareSDK entries.
	 */
	private static final String SHARED = "show platform=SinaWeibo title=Demo Game url=http://www.example.com/game"
			+ " text=Come and play Demo Game with me! imageUrl=http://www.example.com/game/icon.png";

	@Test
	public void shareAndShareForUnityHandTheConfiguredShareToShareSDK() throws Exception {
		// onCreate loads the config that fills DCShareSDK's share entries.
		SuperSDK.onCreate(activity, false, recorder);
		SuperSDK.share(activity);
		// Called from another thread, as Unity would call it. That share is posted to the main
		// looper, so only the direct share is logged until the looper is idled.
		Thread unity = new Thread(() -> SuperSDK.shareForUnity(activity));
		unity.start();
		unity.join();
		assertEquals(Arrays.asList(SHARED), logs("OnekeyShare"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList(SHARED, SHARED), logs("OnekeyShare"));
	}

	@Test
	public void withoutShareSDKKeysNothingIsShared() {
		// Only a DataEye key is given, so the ShareSDK prefix matches nothing and initShareSDK
		// leaves sharing off.
		Properties prop = new Properties();
		prop.setProperty(DCHelper.KEY_DATAEYE_APPID, "id");
		DCShareSDK.getInstance().initShareSDK(activity, prop);
		SuperSDK.share(activity);

		assertTrue(logs("ShareSDK").isEmpty());
		assertTrue(logs("OnekeyShare").isEmpty());
	}

	@Test
	public void parsePaycodeKeepsFullKeysUnderThePrefixOrGivesNull() {
		Properties prop = new Properties();
		prop.setProperty("Qihoo.PayCode.1", "a");
		prop.setProperty("Qihoo.PayCode.2", "b");
		prop.setProperty("Qihoo.PayName.1", "c");
		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("Qihoo.PayCode.1", "a");
		expected.put("Qihoo.PayCode.2", "b");

		// Keys under the pay-code prefix are kept whole, and Qihoo.PayName.1 is dropped.
		assertEquals(expected, DCHelper.parsePaycode(prop, DCHelper.KEY_PAY_INDEX_PREF));
		// When no key falls under the prefix, the result is null, not an empty map.
		assertNull(DCHelper.parsePaycode(prop, DCHelper.KEY_SHARESDK_PREF));
	}

	@Test
	public void exitCompletesOnlyWhenTheUserChoseToLeave() {
		// which 2 means the user chose to leave; which 1 and the default answer {} both cancel.
		Matrix.setAnswer(2050, "{\"which\":2}");
		SuperSDK.exit(activity, recorder);
		assertTrue(logs("Matrix").get(1).contains("type=exitServer"));
		Matrix.setAnswer(2050, "{\"which\":1}");
		SuperSDK.exit(activity, recorder);
		SuperSDK.exit(activity, recorder);

		assertEquals(Arrays.asList("exit", "exit cancel", "exit cancel"), recorder.events);
		// The exit that leaves logs its request and an exitServer event, and each cancel logs only
		// its request: 2 + 1 + 1 = 4.
		assertEquals(4, logs("Matrix").size());
	}

	@Test
	public void exitIntentCarriesTheLandscapeFlag() {
		// A landscape request shows up as screen_orientation=true in the exit intent.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		SuperSDK.exit(activity, recorder);

		String intent = logs("Matrix").get(0);
		assertTrue(intent, intent.contains("function_code=2050"));
		assertTrue(intent, intent.contains("screen_orientation=true"));
	}

	@Test
	public void exitForUnitySendsEachOutcome() throws Exception {
		Matrix.setAnswer(2050, "{\"which\":2}");
		callForUnity("exitForUnity", "Game");
		callForUnity("exitForUnity", "Game");

		List<String> sent = logs("UnityPlayer");
		// Completion sends "0" to Unity, and a cancel sends "exit cancel".
		assertEquals(Arrays.asList("Game.onExitComplete 0", "Game.onExitCancel exit cancel"), sent);
	}
}

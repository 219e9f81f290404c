/*
 * Base for the SDK tests. Each test gets a freshly set-up activity and its own Recorder, and reads
 * the SDK classes' output back from Robolectric's log shadow. A test can also pump the main looper
 * until a condition holds, and can reach the private Unity entry points by reflection.
 */
package com.dataeye.apptutti.supersdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A Robolectric activity as the game's, the stand-ins' logs and a listener that records each outcome.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SuperSDKTestCase {
	protected Activity activity;
	/**
	 * JUnit makes a new instance per test, so each test's recorder starts empty.
	 */
	protected final Recorder recorder = new Recorder();

	@Before
	public void createActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** What the stand-in logging under this tag was handed, in order. */
	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Runs the main looper until done holds, as the worker thread of login posts back to it. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms, about 5 seconds. If done never holds, it returns quietly,
		// and the test's assertions fail instead.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Calls one of SuperSDK's private Unity entry points, as Unity does through JNI. */
	protected void callForUnity(String name, Object... args) throws Exception {
		// The activity is always the first argument, and the rest follow in order.
		Class<?>[] types = new Class<?>[args.length + 1];
		Object[] values = new Object[args.length + 1];
		types[0] = Activity.class;
		values[0] = activity;
		for (int i = 0; i < args.length; i++) {
			// An Integer is looked up as int because the entry points take a primitive. Any other
			// argument uses its own class, so arguments can't be null.
			types[i + 1] = args[i] instanceof Integer ? int.class : args[i].getClass();
			values[i + 1] = args[i];
		}
		Method method = SuperSDK.class.getDeclaredMethod(name, types);
		// Needed because the Unity entry points are private; the receiver is null because they are
		// static.
		method.setAccessible(true);
		method.invoke(null, values);
	}

	protected static class Recorder
			implements SuperInitListener, SuperLoginListener, SuperPayListener, SuperExitListener {
		final List<String> events = new ArrayList<String>();
		/**
		 * Set by a completed login and kept through later errors or cancels.
		 */
		SuperAccount account;

		public void onComplete(String code) {
			events.add("init " + code);
		}

		public void onComplete(SuperAccount info) {
			account = info;
			events.add("login");
		}

		public void onError(String msg) {
			events.add("error " + msg);
		}

		public void onCancel() {
			events.add("cancel");
		}

		public void payResult(boolean success, int payIndex, String msg) {
			events.add("pay " + success + " " + payIndex + " " + msg);
		}

		public void onExitComplete() {
			events.add("exit");
		}

		public void onExitCancel() {
			events.add("exit cancel");
		}
	}
}

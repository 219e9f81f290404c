/*
 * Exercises login and pay against Matrix's set answers and a local HTTPS user-info server. A login
 * answered with a non-empty token goes on to fetch the user from that server on a worker thread,
 * so those tests wait for the listener's outcome before asserting. A cancel, an error code or an
 * empty token ends the login at once. Pay tests log in first, then check the intent handed to
 * Matrix and the result that the listener or Unity gets.
 */
package com.dataeye.apptutti.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dataeye.apptutti.supersdk.qihoo.DCQihooSDK;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.openapi.UserInfoServer;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

public class LoginPayTest extends SuperSDKTestCase {
	/**
	 * Shared by all tests of the class and stopped once after the last.
	 */
	private static UserInfoServer server;

	/** Started in the first test, once Robolectric has installed its TLS provider. */
	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = new UserInfoServer();
			server.register("token-7", "7007", "Li Lei", "http://avatar.test/7.png");
			server.trust();
		}
		// Set before every test because the unreachable-server test points it at a closed port.
		DCHelper.QIHOO_GET_ACCOUNT_INFO_URL = server.url();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static String loginAnswer(String token) {
		// Shape of Matrix's answer to function code 257, the login request, carrying this access
		// token.
		return "{\"error\":0,\"data\":{\"access_token\":\"" + token + "\"}}";
	}

	/** Logs in with this token and waits for the listener's outcome; the account, if it completed. */
	private SuperAccount login(String token) throws Exception {
		// Counting events before the call lets the wait end on this login's outcome rather than an
		// earlier one.
		int outcomes = recorder.events.size();
		Matrix.setAnswer(257, loginAnswer(token));
		SuperSDK.login(activity, recorder);
		waitFor(() -> recorder.events.size() > outcomes);
		// Still the previous account, or null, when this login ended in an error or cancel.
		return recorder.account;
	}

	@Test
	public void loginFetchesTheTokensUserAndReportsTheRole() throws Exception {
		SuperAccount account = login("token-7");

		assertEquals("token-7", account.getToken());
		assertEquals("7007", account.getUserId());
		assertEquals("Li Lei", account.getUserName());
		assertEquals("http://avatar.test/7.png", account.getUserIcon());
		assertSame(account, DCQihooSDK.getAccountInfo());
		// Entry 0 is the login request; entries 1 to 3 are the three role events, each with the
		// user id as role id.
		List<String> events = logs("Matrix").subList(1, 4);
		String[] types = { "createRole", "enterServer", "levelUp" };
		for (int i = 0; i < types.length; i++) {
			assertTrue(events.get(i), events.get(i).contains("type=" + types[i]));
			assertTrue(events.get(i), events.get(i).contains("roleid=7007"));
		}
	}

	@Test
	public void loginIsAnErrorWhenTheUserCannotBeFetched() throws Exception {
		// An unregistered token gets a 404 from the server.
		login("token-unknown");
		int closedPort;
		// Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
		// so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		DCHelper.QIHOO_GET_ACCOUNT_INFO_URL = "https://localhost:" + closedPort + "/user/me.json?access_token=";
		login("token-7");

		assertEquals(Arrays.asList("error user info not fetched", "error user info not fetched"), recorder.events);
	}

	@Test
	public void loginCancelAndErrorReachTheListener() {
		// With no answer set, Matrix answers {"error":-1}, which becomes a cancel. None of these
		// three logins reaches the server, so they are asserted without waiting.
		SuperSDK.login(activity, recorder);
		Matrix.setAnswer(257, "{\"error\":4009,\"data\":{}}");
		SuperSDK.login(activity, recorder);
		Matrix.setAnswer(257, loginAnswer(""));
		SuperSDK.login(activity, recorder);

		assertEquals(Arrays.asList("cancel", "error error code is 4009", "error access token is empty"),
				recorder.events);
	}

	@Test
	public void loginForUnitySendsEachOutcome() throws Exception {
		Matrix.setAnswer(257, loginAnswer("token-7"));
		callForUnity("loginForUnity", "Game");
		waitFor(() -> !logs("UnityPlayer").isEmpty());
		Matrix.setAnswer(257, "{\"error\":4009,\"data\":{}}");
		callForUnity("loginForUnity", "Game");
		// Each answer is used once, so this third call gets the default answer and ends in a
		// cancel.
		callForUnity("loginForUnity", "Game");

		List<String> sent = logs("UnityPlayer");
		assertEquals("Game.onComplete " + DCQihooSDK.getAccountInfo().getJson(), sent.get(0));
		JSONObject json = new JSONObject(sent.get(0).substring("Game.onComplete ".length()));
		assertEquals("7007", json.getString("userId"));
		assertEquals(Arrays.asList("Game.onError error code is 4009", "Game.onCancel login Cancel"),
				sent.subList(1, 3));
	}

	@Test
	public void payHandsQihooTheConfiguredProductAndTheAccount() throws Exception {
		login("token-7");
		// Index 2 maps to coins_300 in the shipped config; no pay answer is set, so Matrix reports
		// unpaid.
		SuperSDK.pay(activity, 2, recorder);

		String intent = logs("Matrix").get(4);
		for (String extra : new String[] { "function_code=1025", "product_id=coins_300", "amount=3000", "rate=10",
				"product_name=300 Coins", "app_name=Demo Game", "notify_uri=http://www.example.com/pay/notify",
				"access_token=token-7", "qihoo_user_id=7007" }) {
			assertTrue(intent, intent.contains(extra));
		}
		// Entry 0 is the login.
		assertEquals("pay false 2 unpaid", recorder.events.get(1));
		// A failed payment is not reported to the payment statistics.
		assertTrue(logs("DCVirtualCurrency").isEmpty());
	}

	@Test
	public void paidPaymentIsReportedInYuan() throws Exception {
		login("token-7");
		Matrix.setAnswer(1025, "{\"error_code\":0,\"error_msg\":\"ok\"}");
		SuperSDK.pay(activity, 1, recorder);

		assertEquals("pay true 1 ok", recorder.events.get(1));
		// The order id and item id arrive as null, and the amount arrives in yuan.
		assertEquals(Arrays.asList("paymentSuccess null null 6.0 CNY Qihoo_360"), logs("DCVirtualCurrency"));
	}

	@Test
	public void payForUnitySendsTheResultAsJson() throws Exception {
		login("token-7");
		// The pay index, passed as an Integer, reaches payForUnity's int parameter through
		// callForUnity.
		callForUnity("payForUnity", 2, "Game");

		List<String> sent = logs("UnityPlayer");
		assertEquals(1, sent.size());
		assertTrue(sent.get(0), sent.get(0).startsWith("Game.payResult "));
		JSONObject json = new JSONObject(sent.get(0).substring("Game.payResult ".length()));
		assertEquals(false, json.getBoolean("result"));
		assertEquals("unpaid", json.getString("failReason"));
		assertEquals(2, json.getInt("payIndex"));
	}
}

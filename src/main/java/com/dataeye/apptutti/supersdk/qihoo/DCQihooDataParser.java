/*
 * Turns the JSON strings from the channel SDK and its account endpoint into result objects. Login
 * replies become a DCQihooLoginResult, pay replies become a DCQihooPayResult, and account-info
 * replies fill an existing SuperAccount. Malformed JSON is swallowed, so callers get null or an
 * untouched account instead of an exception.
 */
package com.dataeye.apptutti.supersdk.qihoo;

import com.dataeye.apptutti.supersdk.SuperAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class DCQihooDataParser {

	/**
	 * 登录解析
	 */
	public DCQihooLoginResult parserLoginData(String data) {
		try {

			DCQihooLoginResult loginResult = new DCQihooLoginResult();
			JSONObject jsonObject = new JSONObject(data);
			// optInt gives 0 when "error" is absent, so a reply without that key counts as success
			// if it carries a data object.
			int err = jsonObject.optInt("error");
			// Cancel is decided before data is checked, so a cancel reply needs no data object.
			if (err == -1) {
				loginResult.isUserCancel = true;
				return loginResult;
			}

			JSONObject dataJson = jsonObject.optJSONObject("data");
			// Any other reply without a data object, success or failure alike, yields null rather
			// than a failed result.
			if (dataJson == null) {
				return null;
			}

			if (err == 0) {
				String token = dataJson.optString("access_token");
				SuperAccount accountInfo = new SuperAccount(token);
				loginResult.setSuperAccount(accountInfo);
				return loginResult;
			}

			// Any other code, e.g. 5, gives isLoginFailed with reason "error code is 5".
			loginResult.isLoginFailed = true;
			loginResult.failReason = "error code is " + err;
			return loginResult;
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * 支付解析
	 */
	public DCQihooPayResult parserPayData(String data) {
		try {
			JSONObject jo = new JSONObject(data);
			// Missing keys default to 0 and "", so a reply with no error_code counts as paid
			// through paySuccess().
			int error_code = jo.optInt("error_code");
			String error_msg = jo.optString("error_msg");
			String content = jo.optString("content");
			DCQihooPayResult payResult = new DCQihooPayResult();

			payResult.errorCode = error_code;
			payResult.errorMessage = error_msg;
			payResult.content = content;
			return payResult;
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * 将data中的用户信息信息解析写入到accountInfo
	 */
	public void parserAccountInfo(String data, SuperAccount accountInfo) {
		try {
			if (null == accountInfo) {
				accountInfo = new SuperAccount();
			}

			JSONObject jsonObj = new JSONObject(data);
			// Fields are overwritten in place; an absent key writes "", which clears any earlier
			// value.
			accountInfo.setUserId(jsonObj.optString("id"));
			accountInfo.setUserName(jsonObj.optString("name"));
			accountInfo.setUserIcon(jsonObj.optString("avatar"));
		} catch (JSONException e) {
		}
	}
}

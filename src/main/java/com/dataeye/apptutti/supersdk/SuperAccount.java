/*
 * Holds what a login yields: the access token, fixed when the account is made, and the user's id,
 * name and icon, which are filled in afterwards through the setters. getJson turns all four into
 * one JSON string for the Unity side.
 */
package com.dataeye.apptutti.supersdk;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAccount {
	private String token = null;
	private String userId = null;
	private String userName = null;
	private String userIcon = null;

	public SuperAccount() {
	}

	public SuperAccount(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	/**
	 * The account for Unity, such as {"token":"t","userId":"1","userName":"n","userIcon":"u"}.
	 */
	public String getJson() {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put drops the key when the value is null, so an account built only from
			// token t gives {"token":"t"}.
			json.put("token", token);
			json.put("userId", userId);
			json.put("userName", userName);
			json.put("userIcon", userIcon);
		} catch (JSONException e) {
		}
		return json.toString();
	}
}

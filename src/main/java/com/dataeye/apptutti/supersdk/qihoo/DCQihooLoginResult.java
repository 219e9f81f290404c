/*
 * Holds one login outcome: a user cancel, a failure with its reason, or, when neither flag is set,
 * the account carrying the token.
 */
package com.dataeye.apptutti.supersdk.qihoo;

import com.dataeye.apptutti.supersdk.SuperAccount;

public class DCQihooLoginResult {
	public boolean isUserCancel = false;
	public boolean isLoginFailed = false;
	public String failReason = null;

	private SuperAccount userInfo = null;
	
	public SuperAccount getSuperAccount() {
		return userInfo;
	}

	public void setSuperAccount(SuperAccount info) {
		this.userInfo = info;
	}
}

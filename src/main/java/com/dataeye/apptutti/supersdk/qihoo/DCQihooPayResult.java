/*
 * Holds a pay reply; errorCode starts at 1, so the result reads as failed until a code of 0 is
 * set.
 */
package com.dataeye.apptutti.supersdk.qihoo;

public class DCQihooPayResult {
	public int errorCode = 1;
	public String errorMessage = null;
	public String content = null;

	public boolean paySuccess() {
		return errorCode == 0;
	}

	public String failReason() {
		return errorMessage;
	}
}

/*
 * Login callback: the filled-in account on success, a message on error, or a cancel.
 */
package com.dataeye.apptutti.supersdk;

public interface SuperLoginListener {
	void onComplete(SuperAccount info);

	void onError(String msg);

	void onCancel();
}

/*
 * Exit callback: onExitComplete when the user chose to leave, onExitCancel otherwise.
 */
package com.dataeye.apptutti.supersdk;

public interface SuperExitListener {
	void onExitComplete();

	void onExitCancel();
}

/*
 * Start-up callback with a result code, which the tests see as "0" with the game's config and "-1"
 * without it.
 */
package com.dataeye.apptutti.supersdk;

public interface SuperInitListener {
	void onComplete(String code);
}

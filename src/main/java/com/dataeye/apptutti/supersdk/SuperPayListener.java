/*
 * Payment result: the success flag, the pay index the call was made with, and the SDK's message,
 * such as "unpaid" or "ok".
 */
package com.dataeye.apptutti.supersdk;

public interface SuperPayListener {
	void payResult(boolean success, int payIndex, String msg);
}

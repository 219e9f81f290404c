/*
 * Stand-in for the Qihoo 360 game SDK's callback that receives a request's JSON answer.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}

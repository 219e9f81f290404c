/*
 * Stand-in for the Qihoo 360 game SDK's holder of the anti-addiction callback type handed to Matrix.init.
 */
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
	public interface MatrixCallBack {
		void execute(Context context, int functionCode, String functionParams);
	}
}

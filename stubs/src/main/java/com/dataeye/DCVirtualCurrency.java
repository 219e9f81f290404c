/*
 * Stand-in for DataEye's payment statistics: logs under "DCVirtualCurrency" what it is handed.
 */
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {
	public static void paymentSuccess(String orderId, String iapId, double amount, String currencyType,
			String paymentType) {
		Log.d("DCVirtualCurrency", "paymentSuccess " + orderId + " " + iapId + " " + amount + " " + currencyType
				+ " " + paymentType);
	}
}

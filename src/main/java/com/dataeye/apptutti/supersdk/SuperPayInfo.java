/*
 * Carries one payment request. The logged-in account, the caller's pay index and the order id are
 * fixed at construction, while the product id, name, app name, notify address, amount and rate are
 * set afterwards.
 */
package com.dataeye.apptutti.supersdk;

public class SuperPayInfo {
	/**
	 * In the tests, its token and user id become the access_token and qihoo_user_id of the pay
	 * request.
	 */
	private SuperAccount userInfo = null;
	/**
	 * Echoed back through SuperPayListener.payResult, so pay index 2 gives "pay false 2 unpaid" in
	 * the tests.
	 */
	private int payIndex = 0;
	private String orderId = null;
	private String productId = null;
	private String productName = null;
	private String appName = null;
	private String notifyUrl = null;
	/** In fen (1/100 yuan). */
	private int amount = 0;
	private int rate = 0;

	public SuperPayInfo(SuperAccount userInfo, int payIndex, String orderId) {
		this.userInfo = userInfo;
		this.payIndex = payIndex;
		this.orderId = orderId;
	}

	public SuperAccount getUserInfo() {
		return userInfo;
	}

	public int getPayIndex() {
		return payIndex;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}
}

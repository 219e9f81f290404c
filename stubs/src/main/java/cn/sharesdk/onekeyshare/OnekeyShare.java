/*
 * Stand-in for ShareSDK's one-key share dialog (its UI is ShareSDK's own): show logs under "OnekeyShare" what
 * would be shared.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {
	private String platform;
	private String title;
	private String url;
	private String text;
	private String imageUrl;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Only logs the fields; the real show opens ShareSDK's share dialog with them.
	 */
	public void show(Context context) {
		Log.d("OnekeyShare", "show platform=" + platform + " title=" + title + " url=" + url + " text=" + text
				+ " imageUrl=" + imageUrl);
	}
}

/*
 * Turns the ShareSDK.* entries of the game's config into a one-key share. One lazily created
 * instance keeps the parsed entries in shareConfig: initShareSDK fills it and starts ShareSDK, and
 * share later reads the platform, title, link, text and image from it. Both steps do nothing
 * unless the entries exist and the ShareSDK class is present, so a share before initShareSDK only
 * logs a warning.
 */
package com.dataeye.apptutti.supersdk.sharesdk;

import android.app.Activity;

import com.dataeye.apptutti.supersdk.DCHelper;
import com.dataeye.apptutti.supersdk.SuperLog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.HashMap;
import java.util.Properties;

public class DCShareSDK {
	private static DCShareSDK instance = null;
	/**
	 * The ShareSDK.* keys of the config, full names kept; null when the config has none.
	 */
	private HashMap<String, String> shareConfig = null;

	public static DCShareSDK getInstance() {
		if (instance == null) {
			instance = new DCShareSDK();
		}
		return instance;
	}

	public void initShareSDK(Activity activity, Properties prop) {
		// Replaced on every call, so a later init whose config has no ShareSDK keys turns sharing
		// off again.
		shareConfig = DCHelper.parsePaycode(prop, DCHelper.KEY_SHARESDK_PREF);
		if (shareConfig != null && DCHelper.classExist(DCHelper.SHARE_SDK_CLASS_NAME)) {
			ShareSDK.initSDK(activity, shareConfig.get(DCHelper.KEY_SHARESDK_APPID));
		}
	}

	public void share(Activity activity) {
		if (shareConfig == null || !DCHelper.classExist(DCHelper.SHARE_SDK_CLASS_NAME)) {
			SuperLog.print("can't use share interface without ShareSDK config!");
			return;
		}
		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform(shareConfig.get(DCHelper.KEY_SHARESDK_PLATFORM));
		oks.setTitle(shareConfig.get(DCHelper.KEY_SHARESDK_TITLE));
		oks.setUrl(shareConfig.get(DCHelper.KEY_SHARESDK_URL));
		oks.setText(shareConfig.get(DCHelper.KEY_SHARESDK_CONTENT));
		oks.setImageUrl(shareConfig.get(DCHelper.KEY_SHARESDK_IMAGE));
		oks.show(activity);
	}

	public void shareForUnity(Activity activity) {
		share(activity);
	}
}

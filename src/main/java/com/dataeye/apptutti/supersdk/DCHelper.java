/*
 * Holds the shared constants and helpers of the SDK layer. readProperties loads the bundled
 * configuration, parsePaycode picks prefixed groups of entries out of it, and classExist reports
 * whether an optional third-party SDK is packaged, so callers can enable or skip its features.
 */
package com.dataeye.apptutti.supersdk;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class DCHelper {
	/**
	 * Fully qualified class names passed to classExist to detect which optional SDKs are present
	 * at run time.
	 */
	public static String SHARE_SDK_CLASS_NAME = "cn.sharesdk.framework.ShareSDK";
	public static String QIHOO_SDK_CLASS_NAME = "com.qihoo.gamecenter.sdk.matrix.Matrix";
	public static String TENCENT_SDK_CLASS_NAME = "com.tencent.msdk.api.WGPlatform";
	public static String BAIDU_SDK_CLASS_NAME = "com.duoku.platform.single.DKPlatform";

	public static String QIHOO_APPSDKAD_NAME = "com.qhad.ads.sdk.adcore.Qhad";

	public static String QIHOO_GAMESDKAD_NAME = "com.qads.adlibs.QGameAds";

	public static String BAIDU_SDKAD_NAME = "com.baidu.appx.BDBannerAd";
	
	/**
	 * Keys looked up in the properties from readProperties; the ShareSDK keys append a suffix to
	 * KEY_SHARESDK_PREF, so KEY_SHARESDK_URL is "ShareSDK.Url".
	 */
	public static String KEY_DATAEYE_APPID = "DataEye.AppId";
	public static String KEY_DATAEYE_CHANNELID = "DataEye.ChannelId";
	public static String KEY_SHARESDK_PREF = "ShareSDK.";
	public static String KEY_SHARESDK_APPID = KEY_SHARESDK_PREF + "AppId";
	public static String KEY_SHARESDK_PLATFORM = KEY_SHARESDK_PREF + "Platform";
	public static String KEY_SHARESDK_TITLE = KEY_SHARESDK_PREF + "Title";
	public static String KEY_SHARESDK_URL = KEY_SHARESDK_PREF + "Url";
	public static String KEY_SHARESDK_CONTENT = KEY_SHARESDK_PREF + "Content";
	public static String KEY_SHARESDK_IMAGE = KEY_SHARESDK_PREF + "Image";

	public static String KEY_GAME_NAME = "Qihoo.GameName";
	public static String KEY_PAY_NOTIFY_URL = "Qihoo.NotifyUrl";
	public static String KEY_PAY_INDEX_PREF = "Qihoo.PayCode.";
	public static String KEY_PAY_AMOUNT_PREF = "Qihoo.PayAmount.";
	public static String KEY_PAY_RATE_PREF = "Qihoo.PayRate.";
	public static String KEY_PAY_NAME_PREF = "Qihoo.PayName.";
	public static String KEY_QIHOO_GAMEAD_APPID = "Qihoo.GameAd.AppId";
	public static String KEY_QIHOO_GAMEAD_APPKEY = "Qihoo.GameAd.AppKey";
	public static String KEY_QIHOO_APPAD_BANNERID = "Qihoo.AppAd.BannerId";
	public static String KEY_QIHOO_APPAD_INTERID = "Qihoo.AppAd.InterId";

	public static String KEY_BAIDU_AD_APPKEY = "Baidu.Ad.AppKey";
	public static String KEY_BAIDU_AD_BANNERID = "Baidu.Ad.BannerId";
	public static String KEY_BAIDU_AD_INTERID = "Baidu.Ad.InterId";

	public static String QIHOO_GET_ACCOUNT_INFO_URL = "https://openapi.360.cn/user/me.json?access_token=";

	public static String SDK_VERSION = "2.0.3";
	
	/**
	 * Copies every property whose key starts with keyPref, keeping the full key: keyPref
	 * "Qihoo.PayCode." and entry "Qihoo.PayCode.3=abc" give the mapping "Qihoo.PayCode.3" to
	 * "abc".
	 */
	public static HashMap<String, String> parsePaycode(Properties prop, String keyPref) {
		HashMap<String, String> paycodeMap = new HashMap<String, String>();
		
		Enumeration<Object> keys = prop.keys();
		while(keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			if(key.startsWith(keyPref)) {
				paycodeMap.put(key, prop.getProperty(key));
			}
		}
		
		// An empty result becomes null, so callers must check for null rather than for emptiness.
		if(paycodeMap.isEmpty()) {
			paycodeMap = null;
		}
		
		return paycodeMap;
	}

	/**
	 * Returns null if GameConfig.properties is missing or unreadable; SuperSDK.onCreate treats
	 * null as failed init.
	 */
	public static Properties readProperties(Context context) {
		Properties prop = null;
		try (InputStream in = context.getAssets().open("GameConfig.properties")) {
			prop = new Properties();
			prop.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A read or close error discards the partly loaded object; on a missing file prop is
			// already null because open throws first.
			prop = null;
		}
		return prop;

	}

	/**
	 * Class.forName also initializes the class and runs its static initializers; only
	 * ClassNotFoundException becomes false, and other loading errors propagate.
	 */
	public static boolean classExist(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
	
}

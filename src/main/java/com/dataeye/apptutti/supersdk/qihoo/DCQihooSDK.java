/*
 * Connects the game to the channel SDK's Matrix API. login opens the SDK container activity. On a
 * token reply it stores the account, then fetches user details over HTTPS on a worker thread and
 * reports back on the UI thread. pay fills a SuperPayInfo from the bundled properties and builds
 * the payment intent from it and the logged-in account. It then reports the outcome to the
 * listener and records a successful amount with DCVirtualCurrency. The static accountInfo, UserId
 * and UserName keep the last logged-in user between calls.
 */
package com.dataeye.apptutti.supersdk.qihoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.DCVirtualCurrency;
import com.dataeye.apptutti.supersdk.DCHelper;
import com.dataeye.apptutti.supersdk.SuperAccount;
import com.dataeye.apptutti.supersdk.SuperLog;
import com.dataeye.apptutti.supersdk.SuperLoginListener;
import com.dataeye.apptutti.supersdk.SuperPayInfo;
import com.dataeye.apptutti.supersdk.SuperPayListener;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;

public class DCQihooSDK {
	/**
	 * Set once a login reply carries a non-empty token, before user details are fetched, so it can
	 * briefly hold only the token.
	 */
	static SuperAccount accountInfo = null;
	public DCQihooSDK() {
		
	}
	public static void initSDK(Activity activity){
		// 初始化360SDK
		CPCallBackMgr.MatrixCallBack matrixCallBack = new CPCallBackMgr.MatrixCallBack() {
			@Override
			public void execute(Context context, int functionCode,
					String functionParams) {
				// 此回调为防沉迷的接口执行情况回调，请根据需要做后续处理
				SuperLog.d("Matrix init:" + functionCode + ";functionParams:" + functionParams);
			}
		};
		// The callback only logs the function code and parameters; it changes no state.
		Matrix.init(activity, matrixCallBack);
	}
	/**
	 * 登录调用
	 */
	public static void login(final Activity activity, final SuperLoginListener listener) {
		SuperLog.d("Invoke DCQiHuSDK login");
		Intent loginIntent = getLoginIntent(activity);

		IDispatcherCallback loginCallback = new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				SuperLog.d("Invoke DCQiHuSDK login onFinished");
				DCQihooDataParser parser = new DCQihooDataParser();
				final DCQihooLoginResult loginRes = parser.parserLoginData(data);
				// Checks run in the order cancel, failure, success; a result with neither flag set
				// is taken as success, and the account check below catches a missing token.
				if (loginRes.isUserCancel) {
					SuperLog.d("onFinished cancel");
					if (null != listener) {
						listener.onCancel();
					}
				} else if (loginRes.isLoginFailed) {
					SuperLog.d("onFinished failed");
					if (null != listener) {
						listener.onError(loginRes.failReason);
					}
				} else {
					SuperLog.d("onFinished success");
					final SuperAccount info = loginRes.getSuperAccount();

					// A success reply without access_token arrives as an empty token because the
					// parser uses optString; it is reported as an error instead of being stored.
					if (null == info || TextUtils.isEmpty(info.getToken())) {
						if (null != listener) {
							listener.onError("access token is empty");
						}
						return;
					}
					// Stored before the user-info request, so getAccountInfo already returns the
					// token-only account while the fetch runs.
					accountInfo = info;

					// 在子线程中用token获取用户详细信息，再回到UI线程通知结果
					new Thread(new Runnable() {
						// The network request runs off the UI thread. fetchQihooUserInfoByToken
						// fills info in place and leaves it unchanged on any failure, which the
						// empty-user-id check below then reports.
						public void run() {
							fetchQihooUserInfoByToken(info);
							
							if (null != listener) {
								// Results are posted back to the activity's UI thread; with no
								// listener, neither the result nor the role events below are sent.
								activity.runOnUiThread(new Runnable() {
									public void run() {
										if (TextUtils.isEmpty(info.getUserId())) {
											listener.onError("user info not fetched");
											return;
										}
										listener.onComplete(info);
										// UserId and UserName change only after a successful
										// fetch, and only when a listener was given.
										UserId = info.getUserId();
										UserName = info.getUserName();
										// Sends the three role events in a row, using the account
										// id and name with the fixed defaults in
										// MatrixStatEventInfo.
										MatrixStatEventInfo(activity,info.getUserId(),info.getUserName(), "createRole");
										MatrixStatEventInfo(activity,info.getUserId(),info.getUserName(), "enterServer");
										MatrixStatEventInfo(activity,info.getUserId(),info.getUserName(), "levelUp");
									}
								});
							}
						}
					}).start();
				}
			}
		};

		Matrix.execute(activity, loginIntent, loginCallback);
	}
	/**
	 * Empty until a login with a listener completes its user-info fetch.
	 */
	public static String UserId = "";
	public static String UserName = "";
	/**
	 * 获取当前登录的账号信息
	 */
	public static SuperAccount getAccountInfo() {
		SuperLog.d("Invoke DCQihooSDK getAccountInfo and accountInfo = "
				+ accountInfo);
		return accountInfo;
	}

	/**
	 * 支付调用
	 */
	public static void pay(final Activity activity, final SuperPayInfo info,
			final SuperPayListener listener) {
		SuperLog.d("Invoke DCQihooSDK pay");
		// Must run before getPaymentIntent. It overwrites the product id, amount, rate, names and
		// notify URL on info from the properties file, keyed by info's pay index.
		fetchPayInfoFromConfig(activity, info);
		Intent intent = getPaymentIntent(activity, info);

		// 调用接口
		IDispatcherCallback payCallback = new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				SuperLog.d("Invoke DCQihooSDK pay onFinished");
				SuperLog.d(data);
				DCQihooDataParser parser = new DCQihooDataParser();
				DCQihooPayResult result = parser.parserPayData(data);
				
				Log.d("DCQihooSDK", "result.toString()=" + result.toString());
				Log.d("DCQihooSDK", "info.getPayIndex()=" + info.getPayIndex()+"result.failReason()="+result.failReason()+"result.paySuccess()="+result.paySuccess());
				// 请通过回调判断是否支付成功，不要以是否拉起充值界面判断
				Log.d("DCQihooSDK", "listener="+listener);
				if (null != listener) {
					SuperLog.d("payResult");
					// The listener gets the success flag, the pay index and the error_msg text,
					// which is "" when the reply had none.
					listener.payResult(result.paySuccess(),
							info.getPayIndex(), result.failReason());
				}
				if (result.paySuccess()) {
					// The amount is in fen, as the config comment states, so multiplying by 0.01
					// gives yuan, e.g. 600 becomes 6.0 CNY.
					DCVirtualCurrency.paymentSuccess(null, null,info.getAmount()*0.01, "CNY", "Qihoo_360");
					/** 360渠道测试 */
					Log.d("DCQihooSDK", "测试金额:"+info.getAmount()*0.01+"元");
				}
			}
		};

		Matrix.invokeActivity(activity, intent, payCallback);
	}

	private static Intent getLoginIntent(Activity activity) {
		Intent intent = new Intent(activity, ContainerActivity.class);

		// Both intents target ContainerActivity and differ in function_code and extras; 257 is
		// passed for login and 1025 for payment.
		intent.putExtra("function_code", 257);
		intent.putExtra("screen_orientation", isScreenLandScape(activity));// 横屏竖屏参数
		// 不显示关闭按钮
		intent.putExtra("login_show_close_icon", false);
		// 不启用离线功能
		intent.putExtra("support_offline", false);
		// 显示自动登陆开关
		intent.putExtra("show_autologin_switch", true);
		// 屏蔽欢迎界面
		intent.putExtra("hide_wellcom", true);
		// 自动登陆不显示界面
		intent.putExtra("autologin_noui", true);
		// 自动登陆，失败显示登陆框
		intent.putExtra("show_dlg_on_failed_autologin", true);

		return intent;
	}

	private static Intent getPaymentIntent(Activity activity,
			SuperPayInfo info) {
		Bundle bundle = new Bundle();

		bundle.putInt("function_code", 1025); // 支付功能标识
		// getUserInfo() is used without a check, so info must carry the logged-in account with its
		// token and user id.
		bundle.putString("access_token", info.getUserInfo()
				.getToken()); // 用户access token
		bundle.putString("qihoo_user_id", info.getUserInfo()
				.getUserId()); // 360用户user id
		bundle.putBoolean("screen_orientation",
				isScreenLandScape(activity)); // 横屏竖屏参数
		// Amount and rate go out as decimal strings of the ints set by fetchPayInfoFromConfig,
		// e.g. 600 becomes "600".
		bundle.putString("amount", info.getAmount() + ""); // 支付金额
		bundle.putString("rate", info.getRate() + ""); // 充值与 RMB 比率，如：1：10
		bundle.putString("product_name",
				info.getProductName()); // 产品名称
		bundle.putString("product_id", info.getProductId()); // 游戏方提供产品编号（可选）
		bundle.putString("app_name", info.getAppName()); // 游戏名字
		bundle.putString("app_user_name", info.getUserInfo()
				.getUserName()); // 游戏用户名（可选）
		// qihoo_user_id and app_user_id both take the same account user id.
		bundle.putString("app_user_id", info.getUserInfo()
				.getUserId()); // 游戏内用户id（可选）
		bundle.putString("notify_uri", info.getNotifyUrl()); // 服务器回调通知
		bundle.putString("app_order_id", info.getOrderId());

		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	public static boolean isScreenLandScape(Activity activity) {
		// Reads the requested orientation, not the current one, so an activity with no requested
		// orientation gives false even while shown in landscape.
		int orientation = activity.getRequestedOrientation();
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				|| orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				|| orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
			return true;
		}
		return false;
	}

	/**
	 * 从配置文件读取相关支付配置信息
	 */
	private static void fetchPayInfoFromConfig(Activity context, SuperPayInfo info) {
		// 取配置信息
		Properties prop = DCHelper.readProperties(context);
		// 取配置产品索引
		int index = info.getPayIndex();
		// Keys are a prefix plus the index, e.g. pay index 3 reads KEY_PAY_INDEX_PREF + "3".
		String payIndexKey = DCHelper.KEY_PAY_INDEX_PREF + index;
		String productId = prop.getProperty(payIndexKey);
		// A missing key sets null, which overwrites any product id the caller supplied.
		info.setProductId(productId);
		// 取配置金额，单位为分
		String payAmountKey = DCHelper.KEY_PAY_AMOUNT_PREF + index;
		String amount = prop.getProperty(payAmountKey);
		try {
			// An absent or non-numeric value makes parseInt throw; the exception is ignored, so
			// info keeps its previous amount.
			info.setAmount(Integer.parseInt(amount));
		} catch (Exception e) {
		}
		// 取配置比率
		String payRateKey = DCHelper.KEY_PAY_RATE_PREF + index;
		String rate = prop.getProperty(payRateKey);
		try {
			// A bad rate falls back the same way and leaves the previous rate.
			info.setRate(Integer.parseInt(rate));
		} catch (Exception e) {
		}
		// 取配置产品名称
		String payNameKey = DCHelper.KEY_PAY_NAME_PREF + index;
		String productName = prop.getProperty(payNameKey);
		// The product name, app name and notify URL have no fallback and become null when absent.
		info.setProductName(productName);

		// 取配置游戏名称
		String appName = prop.getProperty(DCHelper.KEY_GAME_NAME);
		info.setAppName(appName);

		// 取配置通知URL
		String notifyUrl = prop.getProperty(DCHelper.KEY_PAY_NOTIFY_URL);
		info.setNotifyUrl(notifyUrl);
	}

	static void fetchQihooUserInfoByToken(SuperAccount info) {
		// The token is appended to the account-info URL prefix from DCHelper to form the request.
		String url = DCHelper.QIHOO_GET_ACCOUNT_INFO_URL + info.getToken();
		try {
			URL geturl = new URL(url);
			HttpsURLConnection connection = (HttpsURLConnection) geturl
					.openConnection();
			// Only the connect timeout is set; reads use the connection's default timeout.
			connection.setConnectTimeout(5000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.connect();
			// A non-200 response skips parsing and leaves info unchanged; the connection is still
			// closed below.
			if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream result = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				if (in != null) {
					// Copies the body in 1 KB chunks until read returns -1 at end of stream.
					while ((len = in.read(buffer)) != -1) {
						result.write(buffer, 0, len);
					}
					in.close();
				}
				// toString() decodes the bytes with the platform default charset.
				String content = result.toString();
				DCQihooDataParser parser = new DCQihooDataParser();
				parser.parserAccountInfo(content, info);
			}
			connection.disconnect();
		} catch (Exception e) {
			// A network or parse failure is only logged; the caller detects it by the still-empty
			// user id.
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param context
	 * @param userId
	 * @param userName
	 * @param eventType <p>通知游戏角色相关信息</p>
	 * 
	 * <ul>
		 <li>createRole：创建角色；enterServer：角色登陆；levelUp：角色升级。</li>
	 * 
	 * </ul>
	 */
	public static void MatrixStatEventInfo(Context context,String userId,String userName,String eventType)
	{
		// Only type, roleid, zonename and rolename vary per call. Both names start with the app
		// label, e.g. label "Game" and user "tom" give "Game1区" and "Gametom".
		HashMap<String, String> eventParams = new HashMap<String, String>();
		// 事件，提交角色信息
		eventParams.put("type", eventType);
		// 区服ID，如果没有可以为0
		eventParams.put("zoneid", "1");
		// 区服名称，如果没有可以为无
		eventParams.put("zonename", getApplicationName(context)+"1区");
		// 角色ID，如果没有可以为0
		eventParams.put("roleid", userId);
		// 角色名称，如果没有可以为无
		eventParams.put("rolename", getApplicationName(context)+userName);
		// 职业 如：无职业填写：无
		eventParams.put("profession", "无");
		// 职业ID，如果没有可以为0
		eventParams.put("professionid", "0");
		// 性别，如果没有可以为无
		eventParams.put("gender", "无");
		// 等级
		eventParams.put("rolelevel", "1");
		//战斗力
		eventParams.put("power", "0");
		// vip等级
		eventParams.put("vip", "0");
		// 第三方账户余额，如果没有可以为0
		eventParams.put("balance", "0");
		// 公会ID，如果没有可以为0
		eventParams.put("partyid", "0");
		// 公会名称，如果没有可以为无
		eventParams.put("partyname", "无");
		// 公会角色ID，如果没有可以为0
		eventParams.put("partyroleid", "0");
		// 公会角色名称，如果没有可以为无
		eventParams.put("partyrolename", "无");
		// 角色好友信息
		eventParams.put("friendlist", "[{ \"roleid\": \"001\"},{ \"roleid\": \"002\"},{ \"roleid\": \"003\"}]");
		Matrix.statEventInfo(context.getApplicationContext(), eventParams);

	}
	
	private static String getApplicationName(Context context){
        PackageManager packageManager = null;
       	ApplicationInfo applicationInfo = null;
       	try {
       	    	packageManager = context.getApplicationContext().getPackageManager();
       	    	// Flag 0 requests no extra metadata, since only the label is needed.
       	    	applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
       	} catch (PackageManager.NameNotFoundException e) {
	    	applicationInfo = null;
      	}
        // Returns the label that the package manager reports for this package.
        String applicationName =(String) packageManager.getApplicationLabel(applicationInfo);
       	return applicationName;
    }
}

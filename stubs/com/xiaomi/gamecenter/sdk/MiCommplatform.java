/* Stand-in for the Xiaomi game SDK (sign-in, billing, exit), a service that can't be had here.
 * Init keeps the app info and starts a fresh session; sign-in succeeds; a payment answers unpaid
 * (-18003) unless a test's own call to setPayResult sets another code; exit answers 10001. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

public class MiCommplatform {

	private static boolean needCheckPayment = true;
	private static MiCommplatform instance = new MiCommplatform(null);

	private final MiAppInfo appInfo;
	private boolean login = false;
	private int payResult = -18003;

	private MiCommplatform(MiAppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public static void setNeedCheckPayment(boolean need) {
		needCheckPayment = need;
	}

	public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
		instance = new MiCommplatform(appInfo);
		listener.finishInitProcess(new ArrayList<String>(), 0);
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public MiAppInfo getAppInfo() {
		return appInfo;
	}

	public void onMainActivityCreate(Activity activity) {
	}

	public void onMainActivityDestory() {
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		login = true;
		listener.finishLoginProcess(0, new MiAccountInfo());
	}

	public boolean isMiAccountLogin() {
		return login;
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(payResult);
	}

	/** Only a test calls this. */
	public void setPayResult(int code) {
		payResult = code;
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(10001);
	}
}

/*
 * Application subclass that, in the main process only, sets up the game-center SDK and the
 * ad-mediation SDK. onCreate first checks whether the package declares the payment permission and
 * turns off the payment check if it does not. It then reads the app id and key from manifest
 * meta-data into the appid and appkey fields. Only after that does it call setMiInit and
 * setMiMoNewSdk, which both read those fields, so the reading has to happen before the two init
 * calls.
 */
package com.game.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.play.sdk.Configure;
import com.play.util.Utils;
import com.util.AppUtil;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class CmgameApplication extends MyApplication {
	/**
	 * These fallback credentials are used when the meta-data lookup fails; both init methods trim
	 * and pass whatever these fields hold.
	 */
	private String appid = "xiaomi";
	private String appkey = "xiaomi";

	@Override
	public void onCreate() {
		super.onCreate();
		// Other processes of the app skip all SDK setup and only run the superclass onCreate.
		if (AppUtil.isMainProcess(this)) {
			// 小米安全支付
			boolean hasPermission = false;
			// Scans the permissions the package itself requests. Any lookup failure is logged and
			// leaves hasPermission false, which then disables the payment check.
			try {
				PackageInfo packageInfo = getPackageManager()
						.getPackageInfo(getPackageName(),
								PackageManager.GET_PERMISSIONS);
				String[] permissions = packageInfo.requestedPermissions;
				Log.i("CmgameApplication", packageInfo.packageName);
				if (permissions != null) {
					for (int i = 0; i < permissions.length; i++) {
						if ("com.xiaomi.sdk.permission.PAYMENT"
								.equals(permissions[i])) {
							hasPermission = true;
							break;
						}
					}
				} else {
					Log.i("CmgameApplication", packageInfo.packageName
							+ ": no permissions");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!hasPermission) {
				MiCommplatform.setNeedCheckPayment(false);
			}
			
			// 小米新广告
			try {
				// Each value has its first six characters dropped. If a lookup returns null or a
				// string shorter than six, the exception is swallowed. For example, a failing key
				// after a good id leaves appid updated and appkey at its fallback.
				appid = Configure.getMetaByKey(this, "MI_APPID").substring(6);
				appkey = Configure.getMetaByKey(this, "MI_APPKEY").substring(6);
			} catch (Exception e) {
				
			}
			
			setMiInit();
			setMiMoNewSdk();
			
		}
	}

	private void setMiInit() {
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(appid.trim());
		appInfo.setAppKey(appkey.trim());
		// The callback logs the same message whatever statusCode or package list it receives.
		MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
			@Override
			public void finishInitProcess(List<String> nonCurrentPackage,
					int statusCode) {
				Log.i("Demo", "Init success");
			}

			public void onMiSplashEnd() {
			}
		});
	}
	
	private void setMiMoNewSdk() {
		MiMoNewSdk.setDebugLog(false);
		MiMoNewSdk.setStaging(false);
		// Uses the same trimmed appid as the game-center init and the app_name string resource as
		// the app name; onFailed only logs the code.
		MiMoNewSdk.init(
				this,
				appid.trim(),
				getResources().getString(Utils.getStringId(this, "app_name")),
				new MIMOAdSdkConfig.Builder().setDebug(false)
						.setStaging(false).build(),
				new IMediationConfigInitListener() {
					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailed(int code) {
						Log.e("===============", "onFailed" + code);
					}
				});
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}

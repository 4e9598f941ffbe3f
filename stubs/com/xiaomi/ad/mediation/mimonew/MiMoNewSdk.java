/* Stand-in for the Xiaomi ad SDK, a service that can't be had here: init logs and succeeds. */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

	public static void setDebugLog(boolean debug) {
	}

	public static void setStaging(boolean staging) {
	}

	public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
			IMediationConfigInitListener listener) {
		Log.i("MiMoNewSdk", "init " + appId + " " + appName);
		listener.onSuccess();
	}
}

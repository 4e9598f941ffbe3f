/* Stand-in for the shell SDK's Configure: reads the application's manifest meta-data for real;
 * exitAd stands in for the shell's exit ad and shows none. */
package com.play.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Configure {

	private static Bundle meta(Context context) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return meta == null ? new Bundle() : meta;
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	/** 读取 meta-data 的字符串值（数字值也以字符串返回），没有时为 null */
	public static String getMetaByKey(Context context, String key) {
		Object value = meta(context).get(key);
		return value == null ? null : String.valueOf(value);
	}

	/** 读取 meta-data 的整数值，没有时为 0 */
	public static int getInt(Context context, String key) {
		return meta(context).getInt(key);
	}

	public static String getChannel(Context context) {
		return getMetaByKey(context, "UMENG_CHANNEL");
	}

	/** 在线配置地址 */
	public static String getOnlineUrl(Context context) {
		return getMetaByKey(context, "ONLINE_URL");
	}

	/** 退出广告：这里不展示广告，finish 为 true 时直接关闭界面 */
	public static void exitAd(Activity act, boolean finish) {
		if (finish) {
			act.finish();
		}
	}
}

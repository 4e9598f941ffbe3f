/* Stand-in for the shell SDK's AppUtil: process check and asset reading. */
package com.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AppUtil {

	/** 当前进程是否为应用主进程（进程名与包名相同） */
	public static boolean isMainProcess(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == Process.myPid()) {
				return context.getPackageName().equals(info.processName);
			}
		}
		return false;
	}

	/** assets 中文件的文本，读取失败时为 "" */
	public static String getData(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}

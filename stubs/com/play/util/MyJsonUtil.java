/* Stand-in for the shell SDK's MyJsonUtil: lenient JSON field reads. */
package com.play.util;

import org.json.JSONObject;

public class MyJsonUtil {

	public static int toInt(JSONObject o, String key) {
		return o.optInt(key);
	}

	public static int toInt(JSONObject o, String key, int defaultValue) {
		return o.optInt(key, defaultValue);
	}

	/** 没有该字段时返回 "" */
	public static String toVString(JSONObject o, String key) {
		return o.optString(key);
	}
}

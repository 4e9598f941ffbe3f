/* Stand-in for the shell SDK's SpUtils: values kept in SharedPreferences. */
package com.xy.utils;

import android.content.Context;

public class SpUtils {

	private static final String NAME = "sp_utils";

	public static void put(Context context, String key, int value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}
}

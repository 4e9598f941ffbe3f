/* Stand-in for the shell SDK's SharedInfoService: the protocol agreement, kept in SharedPreferences. */
package com.play.protocol;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedInfoService {

	private static final String KEY_AGREE = "isAgreeProtocol";

	private final SharedPreferences sp;

	private SharedInfoService(Context context) {
		sp = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
	}

	public static SharedInfoService getInstance(Context context) {
		return new SharedInfoService(context);
	}

	public boolean getIsAgreeProtocol() {
		return sp.getBoolean(KEY_AGREE, false);
	}

	public void setIsAgreeProtocl(boolean agree) {
		sp.edit().putBoolean(KEY_AGREE, agree).apply();
	}
}

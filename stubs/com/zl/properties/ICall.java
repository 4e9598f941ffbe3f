/* Stand-in for the shell SDK's ICall: the pay result callback that the game hands in. */
package com.zl.properties;

import android.content.Context;

public interface ICall {
	/**
	 * @param success 是否支付成功
	 * @param code    结果码，成功为 "100"
	 * @param price   价格（元）
	 */
	void call(Context context, boolean success, String code, int price, String failCode,
			String actionCode, String msg, String channel);
}

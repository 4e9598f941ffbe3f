/* Stand-in for Umeng game analytics, a service that can't be had here: payments are logged. */
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {

	public static void pay(double money, double coin, int source) {
		Log.i("UMGameAgent", "pay " + money + " coin " + coin + " source " + source);
	}
}

/* Stand-in for the shell's statistics back end, which can't be had here: events are logged. */
package com.xy.httpreq;

import android.util.Log;

public class AdReqUtils {

	private static final AdReqUtils instance = new AdReqUtils();

	public static AdReqUtils getInstance() {
		return instance;
	}

	public void setEventsOther(String action, String value) {
		Log.i("AdReqUtils", "event " + action + "=" + value);
	}
}

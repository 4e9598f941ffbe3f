/* Stand-in for the shell's floating ad button, which comes from its ad back end: shows nothing. */
package com.xy.floatview;

import android.app.Activity;
import android.util.Log;

public class FloatUtils {

	public static void addFloat(Activity activity) {
		Log.i("FloatUtils", "addFloat: no float ad in this build");
	}
}

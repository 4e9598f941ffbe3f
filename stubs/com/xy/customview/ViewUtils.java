/* Stand-in for the shell's audit view switch, driven by its ad back end: changes nothing. */
package com.xy.customview;

import android.app.Activity;
import android.util.Log;

public class ViewUtils {

	public static void setAuditview(Activity activity) {
		Log.i("ViewUtils", "setAuditview: no audit view in this build");
	}
}

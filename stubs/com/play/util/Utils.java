/* Stand-in for the shell SDK's Utils: resource ids by name. */
package com.play.util;

import android.content.Context;

public class Utils {

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}

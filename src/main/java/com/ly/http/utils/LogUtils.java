/*
 * Logs the arguments joined by single spaces at debug level under the tag "ly".
 */
package com.ly.http.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    public static void log(Object... msgs) {
        Log.d("ly", TextUtils.join(" ", msgs));
    }
}

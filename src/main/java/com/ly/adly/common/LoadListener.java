/*
 * Load outcome: the ad's view group, or an error code and message.
 */
package com.ly.adly.common;

import android.view.ViewGroup;

public interface LoadListener {

    void onLoadSuccess(ViewGroup viewGroup);

    void onLoadFailed(int errCode, String errMsg);
}

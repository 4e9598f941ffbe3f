/*
 * Events a ContainerUI reports: view setup success or failure, clicks and closing.
 */
package com.ly.adly.common;

import android.view.View;

public interface UIListener {

    void onViewInitSuccess();

    void onViewInitFailed(int errCode, String errMsg);

    void onClicked(View view);

    void onClosed();
}

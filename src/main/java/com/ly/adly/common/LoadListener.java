package com.ly.adly.common;

import android.view.ViewGroup;

public interface LoadListener {

    void onLoadSuccess(ViewGroup R_ViewGroup);

    void onLoadFailed(int errCode, String errMsg);
}

/*
 * Loads a single-picture ad: builds a ContainerOnePic1280x720UI for the activity, hands position
 * and scale to addContainer, then runs initView and forwards its result to the load listener
 * through callLoadSuccess or callLoadFailed; a close from the UI closes the container.
 */
package com.ly.adly.onepic;

import android.app.Activity;
import android.view.View;

import com.ly.adly.common.ContainerAbs;
import com.ly.adly.common.LoadListener;
import com.ly.adly.common.UIListener;

/**
 * The single-picture container that LyManager registers under "my".
 */
public class OnePic1280x720ContainerImpl extends ContainerAbs {

    public OnePic1280x720ContainerImpl(Object tag) {
        super(tag);
    }

    @Override
    public void load(Activity activity, float ratiosTop, float scale, final LoadListener loadListener) {
        // Each load replaces the held containerUI with a new one.
        containerUI = new ContainerOnePic1280x720UI(activity, tag);
        addContainer(activity, ratiosTop, scale);
        containerUI.initView(new UIListener() {
            @Override
            public void onViewInitSuccess() {
                callLoadSuccess(loadListener);
            }

            @Override
            public void onViewInitFailed(int errCode, String errMsg) {
                callLoadFailed(loadListener, errCode, errMsg);
            }

            // Clicks get no handling at this level.
            @Override
            public void onClicked(View view) {
            }

            @Override
            public void onClosed() {
                close();
            }
        });
    }
}

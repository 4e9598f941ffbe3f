package com.ly.adly.common;

import android.app.Activity;

/**
 * An ad that LyManager keeps and finds by its tag.
 */
public interface Container {

    void load(Activity activity, float ratiosTop, float scale, LoadListener loadListener);

    void show();

    void onShowed();

    void close();

    void destroy();

    void forceClose();

    /**
     * The tag must stay the same while the ad is kept, since LyManager finds ads by it.
     */
    Object getTag();
}

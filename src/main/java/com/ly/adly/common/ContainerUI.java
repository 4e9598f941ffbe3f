/*
 * Base for an ad view: keeps the context, the tag and a root FrameLayout that subclasses build in
 * initView; cancelNetWork cancels the HttpUtils requests whose tag equals this one.
 */
package com.ly.adly.common;

import android.content.Context;
import android.widget.FrameLayout;

import com.ly.http.HttpUtils;

/**
 * The view side of a container. Its network requests carry the container's tag.
 */
public abstract class ContainerUI {

    protected Context context;
    protected Object tag;
    protected FrameLayout rootView;

    public ContainerUI(Context context, Object tag) {
        this.context = context;
        this.tag = tag;
    }

    public FrameLayout getView() {
        return rootView;
    }

    public abstract void initView(UIListener uiListener);

    public abstract void onShowed();

    public void cancelNetWork() {
        HttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Needs rootView to be non-null: a second call, or a call before a subclass has set it, throws
     * NullPointerException.
     */
    public void destroyView() {
        rootView.removeAllViews();
        rootView = null;
    }
}

/*
 * Holds the behaviour shared by ad containers built on a ContainerUI. show attaches the UI's view
 * to the Activity window's decor view, close cancels its requests and detaches it, and destroy
 * also releases the UI. Subclasses create containerUI and place it with addContainer. They report
 * the outcome through callLoadSuccess or callLoadFailed, which update the LyManager singleton
 * before notifying the listener. forceClose blocks show for good while close and destroy still
 * work.
 */
package com.ly.adly.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ly.adly.LyManager;
import com.ly.common.utils.ScreenUtils;
import com.ly.common.utils.ViewScaleUtils;

public abstract class ContainerAbs implements Container {

    protected Activity activity;
    /**
     * The constructor and getTag both replace null with "tag", so LyManager's equality lookups
     * never get a null tag from this class.
     */
    protected Object tag = "tag";
    protected ContainerUI containerUI;
    protected boolean forceClose = false;

    public ContainerAbs(Object tag) {
        this.tag = tag;
        if (tag == null) {
            this.tag = "tag";
        }
    }

    @Override
    public void show() {
        if (forceClose) {
            return;
        }
        if (containerUI == null) {
            return;
        }
        try {
            // activity is set only by addContainer. Calling show before that makes this line
            // throw, and the catch below only prints the exception.
            ViewGroup vg = (ViewGroup) activity.getWindow().getDecorView();
            // A view may have only one parent, so it is detached first. A repeated show then moves
            // the view instead of throwing IllegalStateException.
            if (containerUI.getView().getParent() != null) {
                ViewGroup vgView_old = (ViewGroup) containerUI.getView().getParent();
                vgView_old.removeView(containerUI.getView());
            }
            vg.addView(containerUI.getView());
            containerUI.onShowed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowed() {
        if (containerUI == null) {
            return;
        }
        containerUI.onShowed();
    }


    @Override
    public void close() {
        if (containerUI == null) {
            return;
        }
        containerUI.cancelNetWork();
        if (containerUI.getView().getParent() != null) {
            ViewGroup vgView_old = (ViewGroup) containerUI.getView().getParent();
            vgView_old.removeView(containerUI.getView());
        }
    }

    @Override
    public void destroy() {
        // The view is detached before destroyView. Nulling containerUI afterwards turns any later
        // show, close or destroy into a no-op.
        close();

        if (containerUI == null) {
            return;
        }
        containerUI.destroyView();
        containerUI = null;
    }

    /**
     * 强制关闭，以后不能再次显示
     */
    @Override
    public void forceClose() {
        forceClose = true;
    }

    /**
     * 初始化Container位置
     *
     * @param activity
     * @param ratio
     * @param scale
     */
    protected void addContainer(final Activity activity, final float ratio, final float scale) {

        if (containerUI == null) {
            return;
        }

        this.activity = activity;

        FrameLayout.LayoutParams plRoot = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The margin is a fraction of screen height. For example, ratio 0.25 on a 1920-pixel-high
        // screen gives a top margin of 480.
        plRoot.topMargin = (int) (ratio * ScreenUtils.getScreenHeight(activity));
        plRoot.gravity = Gravity.CENTER_HORIZONTAL;

        containerUI.getView().setLayoutParams(plRoot);
        // Scales around a pivot at the screen's horizontal centre and the view's top edge.
        ViewScaleUtils.setScale(containerUI.getView(), ScreenUtils.getScreenWidth(activity) / 2, 0, scale);
    }

    protected void callLoadSuccess(final LoadListener loadListener) {
        // Also resets LyManager's shared Activity to this container's, then moves this container
        // from running loads to loaded ones.
        LyManager.init(activity).addContainer(this);
        loadListener.onLoadSuccess(containerUI.getView());
    }

    protected void callLoadFailed(final LoadListener loadListener, int errCode, String errMsg) {
        // A failed load is no longer a running load, whichever load call started it.
        LyManager.init(activity).removeContainer(this);
        loadListener.onLoadFailed(errCode, errMsg);
    }

    @Override
    public Object getTag() {
        if (tag == null) {
            tag = "tag";
        }
        return tag;
    }

}

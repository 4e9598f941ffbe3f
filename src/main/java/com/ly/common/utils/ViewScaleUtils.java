/*
 * Scales a view equally on both axes about a pivot given in the view's own pixel coordinates.
 */
package com.ly.common.utils;

import android.view.View;

public class ViewScaleUtils {

    public static void setScale(View view, float pivotX, float pivotY, float scale) {
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}

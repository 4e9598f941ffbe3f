/*
 * ImageView that strokes both diagonals of its padded content box after its normal drawing, so the
 * cross lies over any image.
 */
package com.ly.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * A close mark: a cross drawn inside the padding in the given colour and stroke width.
 */
public class CloseImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseImageView(Context context, int color, int strokeWidth) {
        super(context);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // Round caps extend each line end by half the stroke width, so with padding smaller than
        // that the ends reach past the content box.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawLine(left, top, right, bottom, paint);
        canvas.drawLine(right, top, left, bottom, paint);
    }
}

/*
 * Image view that clips its drawing to a rectangle with rounded corners, rebuilding the clip path
 * on every draw from the current width, height and radii array.
 */
package com.lanrenia.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanrenia.sdk.util.Util;

public class RoundedImageView extends ImageView {

    /**
     * Eight values, an x and y radius for each corner clockwise from top left; these defaults are
     * used as pixels as they stand, while setRadius converts its arguments from dp.
     */
    private int[] radii = {10, 10, 10, 10, 10, 10, 10, 10};

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoundedImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void setRadius(int topLeft, int topRight,
                          int bottomRight, int bottomLeft) {
        // Each corner's dp value fills both its x and its y slot, so corners stay circular; for
        // example setRadius(8, 8, 0, 0) rounds only the top two corners.
        radii = new int[]{Util.Dp2Px(getContext(),topLeft), Util.Dp2Px(getContext(),topLeft),
                Util.Dp2Px(getContext(), topRight), Util.Dp2Px(getContext(),topRight),
                Util.Dp2Px(getContext(), bottomRight), Util.Dp2Px(getContext(),bottomRight),
                Util.Dp2Px(getContext(), bottomLeft), Util.Dp2Px(getContext(),bottomLeft)};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw confines the image to the rounded shape; drawing first and
        // clipping afterwards would leave square corners.
        canvas.clipPath(drawPath());
        super.onDraw(canvas);
    }

    private Path drawPath() {
        Path path = new Path();
        int width = getWidth();
        int height = getHeight();
        RectF rectF = new RectF(0, 0, width, height);
        path.addRoundRect(rectF, new float[]{radii[0], radii[1],
                        radii[2], radii[3],
                        radii[4], radii[5],
                        radii[6], radii[7]},
                Path.Direction.CW);
        return path;
    }
}

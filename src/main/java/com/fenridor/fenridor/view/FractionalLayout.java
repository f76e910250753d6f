/*
 * setXFraction stores the fraction and converts it to an X position relative to the current width,
 * and getXFraction reads the stored fraction back.
 */
package com.fenridor.fenridor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 按宽度比例设置X坐标的布局
 */

public class FractionalLayout extends LinearLayout {
    private float fraction;

    public FractionalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getXFraction() {
        return fraction;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setXFraction(float fraction) {
        this.fraction = fraction;
        final int width = getWidth();
        // Width 300 and fraction -1 give x -300, one full width to the left; before layout, width
        // 0 places the view at x 0, though the fraction is still kept.
        setX((width > 0) ? (fraction * width) : 0);
    }
}

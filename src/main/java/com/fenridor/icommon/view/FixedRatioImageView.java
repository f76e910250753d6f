/*
 * Forces the image view's measured size to a width:height ratio. The side chosen as fixed keeps
 * the size super.onMeasure gave it, and the other side is derived from it. The ratios and the
 * fixed side come from styled attributes, with 1, 1 and FIXED_WIDTH as defaults, or from the
 * setters.
 */
package com.fenridor.icommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fenridor.icommon.R;

/**
 * 在设置了widthRatio和heightRatio（默认都为1）后，如果固定宽度，将按照给定的ratio
 * 设置高度（默认为1，即1：1的宽高）如果固定高度则按照ratio设置宽度。
 */
public class FixedRatioImageView extends AppCompatImageView {
    public static final int FIXED_WIDTH = 0;
    public static final int FIXED_HEIGHT = 1;

    private int widthRatio = 1;
    private int heightRatio = 1;
    private int fixedSide = FIXED_WIDTH; // 默认固定宽度

    public FixedRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioViewStyle, defStyleAttr, 0);
        try {
            widthRatio = typedArray.getInteger(R.styleable.FixedRatioViewStyle_widthRatio, 1);
            heightRatio = typedArray.getInteger(R.styleable.FixedRatioViewStyle_heightRatio, 1);
            fixedSide = typedArray.getInteger(R.styleable.FixedRatioViewStyle_fixedSide, FIXED_WIDTH);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Any fixedSide other than FIXED_WIDTH fixes the height; integer division truncates, so
        // width 301 at 16:9 gives 9*301/16 = 2709/16 = 169.
        if (fixedSide == FIXED_WIDTH) {
            final int w = getMeasuredWidth();
            final int h = (heightRatio * w) / widthRatio;
            setMeasuredDimension(w, h);
        } else {
            final int h = getMeasuredHeight();
            final int w = (widthRatio * h) / heightRatio;
            setMeasuredDimension(w, h);
        }
    }

    /**
     * Neither setter calls requestLayout, so new values apply at the next measure; the ratio used
     * as divisor must be non-zero or onMeasure throws ArithmeticException.
     */
    public void setRatio(int widthRatio, int heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public void setFixedSide(int fixedSide) {
        this.fixedSide = fixedSide;
    }
}

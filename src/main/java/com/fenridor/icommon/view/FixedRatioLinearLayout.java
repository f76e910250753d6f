/*
 * Keeps a LinearLayout at a fixed width-to-height ratio. The constructor reads widthRatio,
 * heightRatio and fixedSide from the FixedRatioViewStyle attributes. onMeasure works out the free
 * side from the fixed one, forces it as an EXACTLY spec into the normal LinearLayout measure, and
 * then recomputes it from the width or height that was actually measured. setRatio and
 * setFixedSide only store the new values, so they take effect on the next measure pass.
 */
package com.fenridor.icommon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenridor.icommon.R;

/**
 * 固定长宽比的LinearLayout.
 */
public class FixedRatioLinearLayout extends LinearLayout {

    public static final int FIXED_WIDTH = 0;
    public static final int FIXED_HEIGHT = 1;

    private int widthRatio = 1;
    private int heightRatio = 1;
    private int fixedSide = FIXED_WIDTH;

    public FixedRatioLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The defaults are a 1:1 ratio with the width fixed. recycle sits in finally so the
        // TypedArray is released even if one of the reads throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioViewStyle, 0, 0);
        try {
            widthRatio = a.getInteger(R.styleable.FixedRatioViewStyle_widthRatio, 1);
            heightRatio = a.getInteger(R.styleable.FixedRatioViewStyle_heightRatio, 1);
            fixedSide = a.getInteger(R.styleable.FixedRatioViewStyle_fixedSide, FIXED_WIDTH);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Any fixedSide other than FIXED_WIDTH (0) takes the fixed-height branch below.
        if (fixedSide == FIXED_WIDTH) {
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division truncates. For example, a width of 1080 with a 16:9 ratio gives
            // 1080*9/16 = 607.
            final int heightSize = widthSize * heightRatio / widthRatio;

            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));

            // The measured width can be smaller than the spec size, for example under AT_MOST. The
            // height is therefore recomputed from the width super actually chose, so the ratio
            // still holds after measuring.
            final int measuredWidth = getMeasuredWidth();
            final int measuredHeight = measuredWidth * heightRatio / widthRatio;
            setMeasuredDimension(measuredWidth, measuredHeight);

        } else {
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            final int widthSize = heightSize * widthRatio / heightRatio;

            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                    heightMeasureSpec);

            // Mirror of the width branch: the width is derived again from the height that was
            // measured.
            final int measuredHeight = getMeasuredHeight();
            final int measuredWidth = measuredHeight * widthRatio / heightRatio;
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    /**
     * This does not request a layout, so the new ratio is used only when the view is next
     * measured.
     */
    public void setRatio(final int widthRatio, final int heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    public void setFixedSide(final int fixedSide) {
        this.fixedSide = fixedSide;
    }
}

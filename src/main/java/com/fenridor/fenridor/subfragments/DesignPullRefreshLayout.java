/*
 * Pull-to-refresh layout whose refresh indicator is an animated GIF instead of QMUI's default. The
 * indicator ignores pull offsets, stop and refresh signals, and the size and color setters. It
 * only shows the refresh_point drawable in a fixed square.
 */
package com.fenridor.fenridor.subfragments;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import com.fenridor.fenridor.R;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class DesignPullRefreshLayout extends QMUIPullRefreshLayout {

    public DesignPullRefreshLayout(Context context) {
        super(context);
    }

    public DesignPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DesignPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createRefreshView() {
        // QMUIPullRefreshLayout calls this to obtain the view it uses as the refresh indicator.
        return new RefreshPointView(getContext());
    }

    public static class RefreshPointView extends GifImageView implements IRefreshView {

        static final int DEFAULT_SIZE = 20;
        /**
         * The initial 30 is overwritten in the constructor by the density-scaled value.
         */
        private int size = 30;

        public RefreshPointView(Context context) {
            super(context);
            // Converts DEFAULT_SIZE from dp to pixels. The cast truncates, so density 1.75 gives
            // (int) 35.0 = 35 and density 2.0 gives 40.
            size = (int) (DEFAULT_SIZE * getResources().getDisplayMetrics().density);
            setImageResource(R.drawable.refresh_point);
        }

        @Override
        public void onPull(int offset, int total, int overPull) {

        }

        @Override
        public void stop() {

        }


        @Override
        public void doRefresh() {

        }

        public void setSize(int size) {

        }

        public void setColorSchemeResources(@ColorRes int... colorResIds) {

        }

        public void setColorSchemeColors(@ColorInt int... colors) {

        }


        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Both measure specs are ignored, so the indicator is always size by size pixels
            // whatever the parent allows.
            setMeasuredDimension(size, size);
        }
    }
}

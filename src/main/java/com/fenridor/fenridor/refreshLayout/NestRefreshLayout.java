/*
 * Pull-to-refresh layout that inflates a header from a styleable attribute, defaulting to
 * R.layout.layout_refresh, and hands it to the base class. While the content is pulled down past
 * its top, scroll changes are watched. If the pull moves back up within 50 pixels of the full
 * header height, the scroller is aborted and setState(0) is posted after 2000 ms, at most once per
 * pull. Releasing beyond the header height marks the layout refreshing and posts the base refresh
 * trigger to the message queue.
 */
package com.fenridor.fenridor.refreshLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenridor.fenridor.R;

public class NestRefreshLayout extends AbsRefreshLayout {
    private final String TAG = "NestRefreshLayout";

    public NestRefreshLayout(Context context) {
        this(context, null);
    }

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.nestRefreshLayoutStyle);
    }

    public NestRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader(context, attrs, defStyleAttr);
    }

    public NestRefreshLayout(View view) {
        super(view);
        initHeader(view.getContext(), null, R.attr.nestRefreshLayoutStyle);
    }
    private void initHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        int layoutId = R.layout.layout_refresh;
        // The default style comes from defStyleAttr, so a theme can set the header layout without
        // XML attributes on the view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestRefreshLayout, defStyleAttr, 0);
        // getIndexCount only counts attributes that actually have values, so with none set
        // layoutId keeps its default.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                // first styleable attribute: header layout resource
                case 0:
                    layoutId = typedArray.getResourceId(index, layoutId);
                    break;
            }
        }
        // TypedArray instances are pooled and must be recycled after reading.
        typedArray.recycle();

        // No root is passed, so the header gets no layout params from a parent at inflation time.
        View header = inflate(context, layoutId, null);
        setHeaderView(header);
    }

    private int pullCount=0;
    private int retryCount=0;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.i(TAG, "t:" + t + " oldt:" + oldt);
        // A scroll position of 0 means the content is back at rest, so the counter is reset and
        // the next pull can abort again.
        if(t==0){
            retryCount=0;
            pullCount=0;
        }
        // A negative t means the content is scrolled down and the header above is exposed.
        if (t < 0 && !isRefreshing() && canRefresh()) {
            // For a 200 px header this holds while scrollY is between -200 and 0, that is, before
            // the pull passes the full header height.
            if (getScrollY() >= -headerView.getMeasuredHeight()) {
                Log.i(TAG, "state_normal");
                // oldt < t means the pull is moving back toward 0; with a 200 px header the
                // position must also be in [-200, -150).
                if (oldt < t && getScrollY() < -headerView.getMeasuredHeight() + 50) {
                    // retryCount stops more than one delayed setState from being queued during the
                    // same pull.
                    if(retryCount==0) {
                        scroller.abortAnimation();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setState(0);
                            }
                        }, 2000);
                        retryCount++;
                    }
                }
            }
        }
    }


    @Override
    protected void onReleaseTouch(MotionEvent event) {
        // The check is strict: with a 200 px header, scrollY -201 refreshes and -200 goes to the
        // base release handling.
        if (getScrollY() < -headerView.getMeasuredHeight()) {
            triggerRefresh();
        } else {
            super.onReleaseTouch(event);
        }
    }

    @Override
    protected void triggerRefresh() {
        // Calls to triggerRefresh from the base class also go through the posting path.
        postRefresh();
    }


    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // The qualified super call runs the base implementation and avoids recursing into the
            // override.
            NestRefreshLayout.super.triggerRefresh();
        }
    };

    private void postRefresh() {
        setRefreshing(true);
        // Removing a pending run first merges repeated calls into one queued trigger.
        removeCallbacks(refreshRunnable);
        postDelayed(refreshRunnable, 0L);
    }

}

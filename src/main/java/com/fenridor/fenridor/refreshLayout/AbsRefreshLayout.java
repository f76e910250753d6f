package com.fenridor.fenridor.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Pull-to-refresh base. The layout scrolls itself: a negative scrollY pulls the content down and
 * shows the header, which sits just above the top edge. A refresh holds the header in view until
 * setRefreshing(false).
 */
public abstract class AbsRefreshLayout extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_REFRESHING = 2;

    protected View headerView;
    protected View contentView;
    protected Scroller scroller;
    private RefreshListener refreshListener;
    private boolean refreshing;
    private boolean dragging;
    private int state = STATE_NORMAL;
    private int touchSlop;
    private float downY;

    public AbsRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Wraps an existing view as the content.
     */
    public AbsRefreshLayout(View view) {
        super(view.getContext());
        init(view.getContext());
        contentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0 && contentView == null; i--) {
            if (getChildAt(i) != headerView) {
                contentView = getChildAt(i);
            }
        }
    }

    /**
     * Replaces the header; it is laid out above the top edge.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(getPaddingLeft(), -h, getPaddingLeft() + headerView.getMeasuredWidth(), 0);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * A pull starts only while the content is at its top.
     */
    public boolean canRefresh() {
        return contentView != null && !contentView.canScrollVertically(-1);
    }

    /**
     * Back to normal scrolls the header out of view unless a refresh or a drag holds it.
     */
    protected void setState(int state) {
        this.state = state;
        if (state == STATE_NORMAL && !refreshing && !dragging) {
            smoothScrollTo(0);
        }
    }

    /**
     * Ending a refresh hides the header and tells the listener.
     */
    public void setRefreshing(boolean refreshing) {
        boolean ended = this.refreshing && !refreshing;
        this.refreshing = refreshing;
        if (ended) {
            setState(STATE_NORMAL);
            if (refreshListener != null) {
                refreshListener.onRefreshEnd(this);
            }
        }
    }

    /**
     * Holds the header in view and tells the listener that a refresh started.
     */
    protected void triggerRefresh() {
        refreshing = true;
        setState(STATE_REFRESHING);
        smoothScrollTo(headerView == null ? 0 : -headerView.getMeasuredHeight());
        if (refreshListener != null) {
            refreshListener.onRefreshStart(this);
        }
    }

    /**
     * Default release: back to the header's height while refreshing, else back to the top.
     */
    protected void onReleaseTouch(MotionEvent event) {
        if (refreshing && headerView != null) {
            smoothScrollTo(-headerView.getMeasuredHeight());
        } else {
            setState(STATE_NORMAL);
        }
    }

    protected void smoothScrollTo(int y) {
        scroller.abortAnimation();
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY());
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && canRefresh() && !refreshing) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canRefresh() && !refreshing) {
                    dragging = true;
                }
                if (dragging) {
                    scroller.abortAnimation();
                    // half the finger's distance, never above the top
                    scrollTo(0, (int) -Math.max(0, (ev.getY() - downY) / 2));
                    state = STATE_PULLING;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onReleaseTouch(ev);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

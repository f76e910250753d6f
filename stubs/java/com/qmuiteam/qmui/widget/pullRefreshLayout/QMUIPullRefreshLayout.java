// Stand-in for QMUI's QMUIPullRefreshLayout (the android.support-era QMUI is not served here), written from the app's calls: it holds one target view, follows a downward pull while the target is scrolled to its top, and on release past the refresh offset shows its refresh view and calls OnPullListener.onRefresh() until finishRefresh().
package com.qmuiteam.qmui.widget.pullRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class QMUIPullRefreshLayout extends ViewGroup {

    public interface IRefreshView {
        void stop();

        void doRefresh();

        void onPull(int offset, int total, int overPull);
    }

    public interface OnPullListener {
        void onMoveTarget(int offset);

        void onMoveRefreshView(int offset);

        void onRefresh();
    }

    private final View refreshView;
    private final int refreshOffset;
    private final int touchSlop;
    private OnPullListener onPullListener;
    private float downY;
    private boolean dragging;
    private boolean refreshing;
    private int offset;

    public QMUIPullRefreshLayout(Context context) {
        this(context, null);
    }

    public QMUIPullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Layout attributes are never read, so the refresh offset is always 60dp and the refresh
        // view always the default; QMUI's layout reads such settings from its styleable
        // attributes.
        refreshOffset = (int) (60 * getResources().getDisplayMetrics().density);
        refreshView = createRefreshView();
        addView(refreshView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The view shown above the target while pulling and refreshing; it must implement IRefreshView. */
    protected View createRefreshView() {
        return new RefreshView(getContext());
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    /** Ends a refresh: the refresh view stops and the target goes back to the top. */
    public void finishRefresh() {
        refreshing = false;
        ((IRefreshView) refreshView).stop();
        // The target and refresh view jump straight back to the top; QMUI's layout animates them
        // back with a scroller.
        moveTo(0);
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != refreshView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull() {
        View target = getTarget();
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull() && !dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // The target follows half the finger's distance.
                moveTo((int) Math.max(0, (ev.getY() - downY) / 2));
                return true;
            default:
                dragging = false;
                if (offset >= refreshOffset) {
                    refreshing = true;
                    moveTo(refreshOffset);
                    ((IRefreshView) refreshView).doRefresh();
                    if (onPullListener != null) {
                        onPullListener.onRefresh();
                    }
                } else {
                    moveTo(0);
                }
                return true;
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
        refreshView.setTranslationY(offset);
        ((IRefreshView) refreshView).onPull(offset, refreshOffset, Math.max(0, offset - refreshOffset));
        if (onPullListener != null) {
            onPullListener.onMoveTarget(offset);
            onPullListener.onMoveRefreshView(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == refreshView) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == refreshView) {
                // Sits just above the top edge, so it shows only as far as the pull moves it down.
                int left = (r - l - child.getMeasuredWidth()) / 2;
                child.layout(left, getPaddingTop() - child.getMeasuredHeight(),
                        left + child.getMeasuredWidth(), getPaddingTop());
            } else {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    /** Default refresh view: a spinner that turns with the pull. */
    public static class RefreshView extends ProgressBar implements IRefreshView {
        public RefreshView(Context context) {
            super(context);
        }

        @Override
        public void stop() {
            setRotation(0);
        }

        @Override
        public void doRefresh() {
        }

        @Override
        public void onPull(int offset, int total, int overPull) {
            setRotation(360f * offset / total);
        }
    }
}

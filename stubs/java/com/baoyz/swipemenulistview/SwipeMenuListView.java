// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview is not served here), written from the app's calls: a ListView that keeps its swipe direction, close interpolator and menu-item listener. Row menus come from a menu creator, which the app never sets, so rows show no menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private OnMenuItemClickListener onMenuItemClickListener;
    private int swipeDirection = DIRECTION_LEFT;
    private Interpolator closeInterpolator;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        closeInterpolator = interpolator;
    }
}

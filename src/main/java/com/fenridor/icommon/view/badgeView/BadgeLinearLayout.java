/*
 * A LinearLayout that carries a badge. The badge attributes come from the layout, size changes and
 * onDraw pass to a BadgeDrawer, and the Badge setters delegate to it.
 */
package com.fenridor.icommon.view.badgeView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BadgeLinearLayout extends LinearLayout implements Badge {

    private BadgeDrawer badge;

    public BadgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default. Clearing willNotDraw makes onDraw run, so the badge
        // gets painted.
        setWillNotDraw(false);// 解决viewGroup不回调onDraw的问题
        badge = new BadgeDrawer(this, context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        badge.updateViewSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are drawn, so children that overlap the corner paint
        // over the badge.
        badge.drawBadge(canvas);
    }

    @Override
    public BadgeDrawer setBadgeCount(int badgeCount) {
        return badge.setBadgeCount(badgeCount);
    }

    @Override
    public BadgeDrawer setBadgeVisible(boolean visible) {
        return badge.setBadgeVisible(visible);
    }

    @Override
    public BadgeDrawer setBadgeBackgroundColor(int backgroundColor) {
        return badge.setBadgeBackgroundColor(backgroundColor);
    }
}

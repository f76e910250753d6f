/*
 * A text view that carries a badge. All three constructors funnel into the three-argument one,
 * which builds a BadgeDrawer from the attributes. Size changes and onDraw pass to the drawer, and
 * the Badge setters delegate to it. This class also exposes the drawer's top and right padding
 * setters.
 */
package com.fenridor.icommon.view.badgeView;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BadgeTextView extends AppCompatTextView implements Badge {

    private BadgeDrawer badge;

    public BadgeTextView(final Context context) {
        // With null attrs the drawer falls back to its attribute defaults, a count of 0 and
        // hidden.
        this(context, null);
    }

    public BadgeTextView(final Context context, final AttributeSet attrs) {
        // Uses the theme's textViewStyle as the default style, as a plain TextView does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        badge = new BadgeDrawer(this, context, attrs);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without this the drawer keeps a width of 0 and draws the badge at the left edge.
        badge.updateViewSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge is drawn after the text, so it appears on top of it.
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

    /**
     * Unlike the other hosts, this class lets callers move the badge away from the top and right
     * edges.
     */
    public BadgeDrawer setBadgePaddingTop(int paddingTop) {
        return badge.setBadgePaddingTop(paddingTop);
    }

    public BadgeDrawer setBadgePaddingRight(int paddingRight) {
        return badge.setBadgePaddingRight(paddingRight);
    }
}

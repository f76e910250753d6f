/*
 * An image view that carries a badge. The badge attributes come from the layout AttributeSet, size
 * changes and drawing pass to a BadgeDrawer, and the Badge setters delegate to it.
 */
package com.fenridor.icommon.view.badgeView;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BadgeImageView extends AppCompatImageView implements Badge{

    private BadgeDrawer badge;

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the inflation constructor exists here, so the drawer always parses the layout
        // attributes.
        badge = new BadgeDrawer(this, context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawer's width in step with the view, so the badge follows the right edge
        // after a resize.
        badge.updateViewSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge is drawn after super.onDraw, so it appears on top of the image.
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

/*
 * Common API of the badge-bearing views. Each setter returns the underlying BadgeDrawer, so
 * further calls can be chained on it.
 */
package com.fenridor.icommon.view.badgeView;

public interface Badge {
    /**
     * 设置徽章的数值，如果传入0，徽章显示为小圆点
     *
     * @param badgeCount 徽章数值（取值0-99）
     */
    public BadgeDrawer setBadgeCount(int badgeCount);

    /**
     * 设置徽章显示，默认为不显示
     */
    public BadgeDrawer setBadgeVisible(boolean visible);

    /**
     * 设置徽章背景颜色，默认为红色
     */
    public BadgeDrawer setBadgeBackgroundColor(int backgroundColor);
}

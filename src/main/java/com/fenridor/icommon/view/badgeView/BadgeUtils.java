/*
 * Converts dp to pixels and supplies the badge sizes in dp, choosing smaller values on screens of
 * 240 dpi or less.
 */
package com.fenridor.icommon.view.badgeView;

import android.content.Context;

public class BadgeUtils {

    public static int dpToPx(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1 dp at density
        // 1.5 gives 2.
        return (int) (dp * density + 0.5f);
    }

    public static int getBadgeHeight(Context ctx) {
        int densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        // At or below 240 dpi the height is 10 dp, otherwise 15.
        if (densityDpi <= 240)
            return 10;
        return 15;
    }

    public static int getLargeBadgeWidth(Context ctx) {
        int densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        // The two-digit width is 15 dp at or below 240 dpi, otherwise 25.
        if (densityDpi <= 240)
            return 15;
        return 25;
    }

    public static int getDotDiameter(Context ctx) {
        int densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        // The dot diameter is 6 dp at or below 240 dpi, otherwise 7.
        if (densityDpi <= 240)
            return 6;
        return 7;
    }
}

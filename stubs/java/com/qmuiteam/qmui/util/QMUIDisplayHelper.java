// Stand-in for QMUI's QMUIDisplayHelper (the android.support-era QMUI is not served here), written from the app's calls: real screen size and dp-to-px conversion.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class QMUIDisplayHelper {

    /** Width and height of the whole display in pixels, system bars included. */
    public static int[] getRealScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

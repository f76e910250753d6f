// Stand-in for QMUI's QMUIStatusBarHelper (the android.support-era QMUI is not served here), written from the app's calls: a transparent status bar drawn over by the content, and dark or light status bar icons.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class QMUIStatusBarHelper {

    /** Lets the content reach under a transparent status bar. */
    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark icons, for a light background under the status bar. */
    public static boolean setStatusBarLightMode(Activity activity) {
        return setLightStatusBar(activity, true);
    }

    /** Light icons, for a dark background under the status bar. */
    public static boolean setStatusBarDarkMode(Activity activity) {
        return setLightStatusBar(activity, false);
    }

    private static boolean setLightStatusBar(Activity activity, boolean light) {
        if (activity == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }
}

/*
 * Looks up the platform's status_bar_height dimension by name and converts it to pixels; an id of
 * 0 gives 0.
 */
package com.fenridor.icommon.util;

import android.content.Context;

/**
 * 状态栏工具
 */
public class StatusBarHelper {

    /**
     * 状态栏高度(px), 系统未给出时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

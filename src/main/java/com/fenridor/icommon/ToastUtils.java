/*
 * Forwards to CommonUtils, so its null-context handling and its date format apply unchanged.
 */
package com.fenridor.icommon;

import android.content.Context;

/**
 * 提示与日期的小工具
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        CommonUtils.showToast(context, msg);
    }

    /**
     * 当前时间, 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDate() {
        return CommonUtils.getCurrentDateTime();
    }
}

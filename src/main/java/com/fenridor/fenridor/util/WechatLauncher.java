/*
 * Each method returns at once without doing anything, so callers of openMiniProgram, including URL
 * dispatch, see no effect and no exception.
 */
package com.fenridor.fenridor.util;

import android.content.Context;

public class WechatLauncher {

    public static void openWechatApp(Context paramContext, String url) {
    }

    public static void openMiniProgram(Context paramContext, String wechatAPPID,
                                       String miniProgramOriginalID) {
    }

    public static void openMiniProgramWithPath(Context paramContext, String wechatAPPID,
                                               String miniProgramOriginalID, String miniProgramPath) {
    }
}

/*
 * Reports the device as rooted when an su binary exists at any of a fixed list of paths, stopping
 * at the first one found.
 */
package com.fenridor.icommon.util;

import java.io.File;

/**
 * 判断设备是否已root：系统里是否有su
 */
public class RootDetector {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"
    };

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Reduces a permission list to those not yet granted and asks the system for only those, under the
 * caller's request code.
 */
package com.fenridor.icommon.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 运行时权限申请
 */
public class PermissionHelper {

    /**
     * 只申请尚未授予的权限; 全部已授予时不发起申请
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing no request is made, so the activity gets no result callback for
        // this code and callers must not wait for one.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }
}

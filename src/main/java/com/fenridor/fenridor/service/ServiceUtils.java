/*
 * Tells whether a service class is running by scanning the activity manager's list of running
 * services for an exact class-name match.
 */
package com.fenridor.fenridor.service;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务工具
 */
public class ServiceUtils {

    /**
     * 判断服务是否正在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list. On newer Android versions this call returns
        // only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}

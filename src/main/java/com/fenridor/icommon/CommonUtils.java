package com.fenridor.icommon;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import org.pmw.tinylog.Configurator;
import org.pmw.tinylog.Level;

import java.nio.charset.Charset;
import java.util.List;

/**
 * 通用工具
 */
public class CommonUtils {

    /** 默认字符集 */
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    /**
     * 获取进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // 取不到时按主进程处理
        return context.getPackageName();
    }

    /**
     * 主进程初始化: 日志配置
     */
    public static void initMainProcess() {
        Configurator.currentConfig()
                .formatPattern("{date:HH:mm:ss} {level} {class_name}.{method}(): {message}")
                .level(Level.DEBUG)
                .activate();
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * [0, 1) 之间的随机数
     */
    public static double random() {
        return Math.random();
    }

    /**
     * 旧设备(无属性动画)
     */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 时长(秒)格式化为"N小时M分钟", 不足一小时为"M分钟", 至少1分钟
     */
    public static String formatDuration(Context context, long seconds) {
        long minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return context.getString(R.string.duration_minutes, minutes);
        }
        return context.getString(R.string.duration_hours_minutes, minutes / 60, minutes % 60);
    }
}

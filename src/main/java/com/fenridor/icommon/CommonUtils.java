/*
 * Static helpers that share no state: process lookup, logging setup, device checks, duration and
 * date formatting, toasts, hiding the keyboard, and a check of the signing certificate.
 * isLowMemoryDevice and isTablet take no Context and read the application context from
 * DeviceHelper, so they depend on DeviceHelper already holding one.
 */
package com.fenridor.icommon;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenridor.icommon.util.DeviceHelper;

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
        // A null process list is treated the same as a pid that no entry matches; the first entry
        // with a matching pid wins.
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
        // Replaces the global tinylog configuration. Each line then shows the time, level,
        // class.method() and message, and DEBUG and higher levels are written.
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
     * 低内存设备: 销毁WebView时跳过逐项清理
     */
    public static boolean isLowMemoryDevice() {
        ActivityManager am = (ActivityManager) DeviceHelper.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as a device that is not low on memory.
        return am != null && am.isLowRamDevice();
    }

    /**
     * 取消网页界面打开的窗口硬件加速标志
     */
    public static void clearHardwareAcceleration(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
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
        // (seconds + 59) / 60 rounds up to whole minutes, and max keeps at least one. For example,
        // 0 s gives 1 minute, 61 s gives 2, and 3661 s gives 62 minutes, which the hours branch
        // shows as 1 hour 2 minutes. Negative input also ends at 1, because Java division
        // truncates toward zero.
        long minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return context.getString(R.string.duration_minutes, minutes);
        }
        return context.getString(R.string.duration_hours_minutes, minutes / 60, minutes % 60);
    }

    /**
     * 用户须知页面的地址（设置页）
     */
    public static String getUserNoticeUrl(Context context) {
        // Built from the current base URL on every call, so it follows a change of the server
        // setting.
        return com.fenridor.icommon.url.UrlProvider.getInstance().getBaseUrl() + "app/page/user_notice.html";
    }

    /**
     * 短提示; context为null时不提示
     */
    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        // The null check comes first because context.getString would throw on null; every overload
        // is therefore a silent no-op without a context.
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /**
     * 带格式参数的提示
     */
    public static void showFormattedToast(Context context, int resId, Object... args) {
        if (context != null) {
            // args fill the resource's format placeholders. For example, a string "%1$d left" with
            // the argument 5 gives "5 left".
            showToast(context, context.getString(resId, args));
        }
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * days天前的日期, 格式"yyyy-MM-dd"
     */
    public static String getDateBeforeDays(int days) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Calendar.add carries across month and year boundaries. A negative days value gives a
        // date in the future.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -days);
        // Locale.US keeps the digits ASCII whatever the device language. A new SimpleDateFormat
        // per call means no formatter is shared between threads.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(calendar.getTime());
    }

    /**
     * 当前时间, 格式"yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentDateTime() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    /**
     * 签名校验: the HMAC-SHA256 (key signKey) of the app's signing certificate followed by
     * publicKey, in upper-case hex, must equal checkValue. A mismatch, or no certificate, is
     * logged as a failed check and gives false.
     */
    public static boolean checkSignature(Context context, String signKey, String checkValue, String publicKey) {
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                org.pmw.tinylog.Logger.error("signature check failed: no signing certificate");
                return false;
            }
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(signKey.getBytes(DEFAULT_CHARSET), "HmacSHA256"));
            // Only the first signing certificate enters the MAC, even when the package reports
            // several.
            mac.update(info.signatures[0].toByteArray());
            // doFinal feeds publicKey's UTF-8 bytes after the certificate bytes, so the MAC covers
            // the certificate followed by the key.
            byte[] digest = mac.doFinal(publicKey.getBytes(DEFAULT_CHARSET));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X writes two upper-case hex digits per byte, so the 32-byte SHA-256 digest
                // becomes 64 characters. checkValue must match exactly, including case.
                hex.append(String.format("%02X", b));
            }
            boolean valid = hex.toString().equals(checkValue);
            if (!valid) {
                org.pmw.tinylog.Logger.error("signature check failed: certificate does not match");
            }
            return valid;
        } catch (Exception e) {
            // Any exception (a package not found, an algorithm that is unavailable, a null
            // argument) is logged and treated as a failed check.
            org.pmw.tinylog.Logger.error(e, "signature check failed");
            return false;
        }
    }

    /**
     * 平板(大屏及以上)
     */
    public static boolean isTablet() {
        Context context = DeviceHelper.getInstance().getContext();
        // The mask isolates the size bits. LARGE and XLARGE pass as the two highest values, while
        // UNDEFINED, SMALL and NORMAL fail.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

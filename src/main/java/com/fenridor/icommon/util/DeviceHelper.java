/*
 * Keeps the application context and a private SharedPreferences file in a static instance set by
 * init, and reads device and package facts through them. init must run before getInstance or any
 * static preference method, since those dereference the instance and throw NullPointerException
 * until it is set. The generated device id is stored in the same preferences file the string
 * helpers use, so writing the key "device:udid" through them replaces it. Lookups that can fail
 * return a default (empty string, 0 or null) instead of throwing.
 */
package com.fenridor.icommon.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.UUID;

/**
 * 设备信息与本地偏好设置
 */
public class DeviceHelper {

    private static final String PREFS_NAME = "device_helper";
    private static final String KEY_UDID = "device:udid";

    private static DeviceHelper instance;

    private final Context context;
    private final SharedPreferences prefs;

    private DeviceHelper(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed here is
        // not held by the static instance.
        instance = new DeviceHelper(context.getApplicationContext());
    }

    /**
     * Returns null until init has been called.
     */
    public static DeviceHelper getInstance() {
        return instance;
    }

    /** The application context given to init. */
    public Context getContext() {
        return context;
    }

    public static int dpToPx(float dp) {
        // Uses the system display density, so no context is needed; 10dp at density 2.75 gives
        // 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String getString(String key, String defValue) {
        return instance.prefs.getString(key, defValue);
    }

    public static void putString2(String key, String value) {
        instance.prefs.edit().putString(key, value).apply();
    }

    /**
     * 依次写入键值对: key1, value1, key2, value2 ...
     */
    public static void putStrings(String[] keyValues) {
        SharedPreferences.Editor editor = instance.prefs.edit();
        // The bound i + 1 < length drops a trailing key without a value: {"a","1","b"} writes only
        // a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        // All pairs go into one editor and are applied together.
        editor.apply();
    }

    public static Intent createAppSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    /**
     * 设备唯一标识, 首次生成后保存
     */
    public String getUdid() {
        String udid = prefs.getString(KEY_UDID, null);
        // The first call makes 32 hex characters (a random UUID without its four dashes) and
        // stores them; later calls return that same value.
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UDID, udid).apply();
        }
        return udid;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        // A missing permission, no telephony service or any other exception gives an empty string,
        // as does a null device id.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // 无权限或无电话模块
            return "";
        }
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getDeviceType() {
        return "android";
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * Shared by getVersionCode and getVersionName, which turn a null result into 0 or an empty
     * string.
     */
    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 已安装应用的包名, 以逗号分隔
     */
    public String getInstalledPackages() {
        StringBuilder sb = new StringBuilder();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            // The comma goes before every name except the first, so there is no trailing comma; no
            // packages gives an empty string.
            if (sb.length() > 0) sb.append(',');
            sb.append(info.packageName);
        }
        return sb.toString();
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Fragment fragment, String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    public void openUrlInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the stored context is the application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

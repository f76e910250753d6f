/*
 * Classifies the phone's current network from the system connectivity and Wi-Fi services, and
 * reports Wi-Fi details such as the SSID, the MAC address and the scan results. A single instance,
 * built by init from the application context, holds the two services, and instance() returns null
 * until init has run. init also subscribes to connectivity changes, so each change pushes the
 * newly computed network kind to MLocalReceiver. For a connected Wi-Fi network, WifiAuth decides
 * the kind from the SSID with its quotes stripped; any other connected network counts as WWLAN.
 */
package com.fenridor.icommon.wifimanager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenridor.icommon.jsondata.usageinfo.SimpleSsidModel;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.rx.NetworkMonitor;
import com.fenridor.icommon.rx.NetworkSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据系统的连接状态和Wi-Fi状态判断当前网络：无网络、移动网络、其他Wi-Fi、认证网络或内部测试网络
 */
public class WFTNetworkMonitor {
    /**
     * The placeholder the Wi-Fi service reports when the SSID cannot be read; plainSsid turns it
     * into null.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private static WFTNetworkMonitor singleton;

    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;

    private WFTNetworkMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static void init(Context context) {
        // The application context is kept so that the static singleton does not hold on to an
        // activity.
        singleton = new WFTNetworkMonitor(context.getApplicationContext());
        // each connectivity change tells the screens which kind of network the phone is on
        NetworkMonitor.subscribe(new NetworkSubscriber() {
            @Override
            public void onNext(Intent intent) {
                // The intent's contents are not read; the kind is recomputed from the connectivity
                // service on each event.
                MLocalReceiver.updateWebserviceStatus(singleton.getCurrentNetInterface());
            }
        });
    }

    /**
     * init之前为null
     */
    public static WFTNetworkMonitor instance() {
        return singleton;
    }

    public WFTNetworkInterface getCurrentNetInterface() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as None.
        if (info == null || !info.isConnected()) {
            return WFTNetworkInterface.None;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            // Wi-Fi is split further by SSID, and a null SSID from getCurrentSsid is passed to
            // WifiAuth as it is.
            return WifiAuth.instance().getWifiBySSID(getCurrentSsid());
        }
        // Any other connected type, such as cellular, is WWLAN.
        return WFTNetworkInterface.WWLAN;
    }

    /**
     * 当前连接的Wi-Fi的SSID（不带引号），未连接Wi-Fi时为null
     */
    public String getCurrentSsid() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) return null;
        // For example, the reported "\"Guest\"" becomes Guest.
        return plainSsid(wifiInfo.getSSID());
    }

    public boolean isConnectedToWFTWifi() {
        WFTNetworkInterface networkInterface = getCurrentNetInterface();
        // The FENRIDOR and INTERNAL kinds both count as the app's Wi-Fi.
        return networkInterface == WFTNetworkInterface.FENRIDOR || networkInterface == WFTNetworkInterface.INTERNAL;
    }

    public String getMacAddress() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo == null ? null : wifiInfo.getMacAddress();
    }

    /**
     * 扫描到的Wi-Fi列表，isPublic表示是否为认证网络
     */
    public ArrayList<SimpleSsidModel> findSsidList() {
        ArrayList<SimpleSsidModel> list = new ArrayList<>();
        List<ScanResult> results = wifiManager.getScanResults();
        // A null list of results gives an empty list.
        if (results == null) return list;
        for (ScanResult result : results) {
            SimpleSsidModel model = new SimpleSsidModel();
            model.setName(result.SSID);
            // ScanResult.SSID carries no quotes, so it goes to WifiAuth unchanged.
            model.setIsPublic(WifiAuth.instance().isConnectedToIwf(result.SSID));
            model.setRssi(result.level);
            list.add(model);
        }
        return list;
    }

    /**
     * 当前网络的类型名，如WIFI、LTE；无网络时为NONE
     */
    public String getWlanType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        // For Wi-Fi this returns the type name (WIFI); for mobile it returns the subtype name,
        // such as LTE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return info.getTypeName();
        return info.getSubtypeName();
    }

    private static String plainSsid(String ssid) {
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) return null;
        // Requiring more than one character keeps a lone quote, which both starts and ends with a
        // quote, away from substring(1, 0), which would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}

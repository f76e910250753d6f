/*
 * Reacts to each broadcast by logging and, if the monitored Wi-Fi is connected, handing its
 * current SSID to the shared AutoAuthStarter.
 */
package com.fenridor.fenridor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;

public class WifiReceiver extends BroadcastReceiver {
    private static final String TAG = "WifiReceiver";
    private static final int REQUEST_CODE = 0x51;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.e(TAG, "WifiReceiver triggered");
        // The connection is checked again inside startAutoAuth, alongside the SSID null check.
        if (WFTNetworkMonitor.instance().isConnectedToWFTWifi()) {
            AutoAuthStarter.getInstance(context).startAutoAuth(WFTNetworkMonitor.instance().getCurrentSsid());
        }
    }
}

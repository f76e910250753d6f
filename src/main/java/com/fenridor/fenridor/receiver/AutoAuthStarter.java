/*
 * Starts AutoAuthService with the auto-auth action when an SSID is known and the monitored Wi-Fi
 * is connected. A lazily created shared starter keeps the latest context in a static field for the
 * scheduled callback to use.
 */
package com.fenridor.fenridor.receiver;

import android.content.Context;
import android.content.Intent;

import com.fenridor.fenridor.service.AutoAuthService;
import com.fenridor.icommon.rx.LoggingSingleSubscriber;
import com.fenridor.icommon.rx.Timers;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;

public class AutoAuthStarter {
    public static final String ACTION_AUTO_AUTH = "com.fenridor.fenridor.autoAuth";

    private static Context appContext;
    public static AutoAuthStarter instance;

    public static AutoAuthStarter getInstance(Context context) {
        // Overwritten on every call, even when the instance already exists, so the callback uses
        // whichever context was passed last.
        appContext = context;
        if (instance == null) {
            instance = new AutoAuthStarter();
        }
        return instance;
    }

    private AutoAuthStarter() {
    }

    /**
     * A null SSID skips everything.
     */
    void startAutoAuth(final String wifiSsid) {
        if (wifiSsid != null && WFTNetworkMonitor.instance().isConnectedToWFTWifi()) {
            // The delay is zero, and the Long passed to onSuccess is ignored.
            Timers.startDelayed(0, new LoggingSingleSubscriber<Long>() {
                @Override
                public void onSuccess(Long result) {
                    startAutoAuthService(result);
                }

                public void startAutoAuthService(Long r) {
                    Intent intent = new Intent(appContext, AutoAuthService.class);
                    intent.setAction(ACTION_AUTO_AUTH);
                    appContext.startService(intent);
                }
            });
        }
    }
}

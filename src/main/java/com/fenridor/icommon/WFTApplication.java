/*
 * Base Android application that creates an app component at startup and then initializes device,
 * bitmap, analytics, network-monitoring and local-receiver helpers. Error reporting and
 * main-process setup run only when the process name lacks the subprocess suffix. Network services
 * are set up separately through initNetwork, which onCreate does not call. Static accessors cast
 * the application context to reach the component and a boolean flag held on the application
 * instance.
 */
package com.fenridor.icommon;

import android.app.Application;
import android.content.Context;

import com.appcomponent.core.AppComponent;
import com.appcomponent.core.AppComponentFactory;
import com.fenridor.icommon.analytics.AnalyticsInitializer;
import com.fenridor.icommon.bitmap.BitmapLoader;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.net.ErrorReporter;
import com.fenridor.icommon.upload.ServiceLocator;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.rx.NetworkMonitor;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;

public abstract class WFTApplication extends Application {
    private static final String      TAG               = "WFTApplication";
    private static final String      SUBPROCESS_SUFFIX = "_wft_subprocess";
    private              AppComponent appComponent;
    private              boolean sharedFlag      = false;

    protected boolean isMainProcess = false;

    /**
     * The cast fails if the application is not a WFTApplication, and the result is null when
     * onCreate returned early.
     */
    public static AppComponent getAppComponent(Context context) {
        return ((WFTApplication) context.getApplicationContext()).appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = this;
        // Stop here when the component factory says setup should be skipped
        if (AppComponentFactory.isSkipped(context)) {
            return;
        }
        appComponent = AppComponentFactory.create(this);
        String processName = CommonUtils.getProcessName(this, android.os.Process.myPid());
        // A process name ending in "_wft_subprocess" marks a secondary process, so it skips error
        // reporting and main-process setup.
        isMainProcess = !processName.contains(SUBPROCESS_SUFFIX);
        if (isMainProcess) {
            ErrorReporter.init(getApplicationContext());
            CommonUtils.initMainProcess();
        }
        DeviceHelper.init(getApplicationContext());
        BitmapLoader.init(getApplicationContext());
        AnalyticsInitializer.init(this);

        NetworkMonitor.init(getApplicationContext());
        MLocalReceiver.init(getApplicationContext());
    }



    /**
     * Callers must invoke this themselves after startup.
     */
    public void initNetwork() {
        WFTNetworkMonitor.init(getApplicationContext());
        ServiceLocator.getInstance().init(getApplicationContext());
    }

    /**
     * The flag lives on the Application instance, so each process keeps its own value.
     */
    public static void setSharedFlag(Context context, boolean value) {
        ((WFTApplication) context.getApplicationContext()).sharedFlag = value;
    }

    public static boolean getSharedFlag(Context context) {
        return ((WFTApplication) context.getApplicationContext()).sharedFlag;
    }

}

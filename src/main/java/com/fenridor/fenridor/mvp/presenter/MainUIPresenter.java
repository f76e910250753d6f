/*
 * Holds the main screen's network check: it asks WifiAuth to test connectivity over the interface
 * WFTNetworkMonitor reports as current, and on success republishes that interface through
 * MLocalReceiver's webservice status. Its view defaults to the logging MainUIView.EMPTY through
 * getMainUIView.
 */
package com.fenridor.fenridor.mvp.presenter;

import android.util.Log;

import com.fenridor.icommon.jsondata.webservice.AppBean;
import com.fenridor.icommon.jsondata.webservice.BannerBean;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.wifimanager.CheckCallback;
import com.fenridor.icommon.wifimanager.WFTErrorCode;
import com.fenridor.icommon.wifimanager.WFTNetworkInterface;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;
import com.fenridor.icommon.wifimanager.WFTSuccessCode;
import com.fenridor.icommon.wifimanager.WifiAuth;
import com.fenridor.fenridor.mvp.view.MainUIView;

import java.util.List;

public class MainUIPresenter extends FragmentPresenter
{
    private final String tag = "MainUIPresenter";

    private List<AppBean> appList;
    private List<BannerBean> bannerList;


    @Override
    protected IntCallbackBase obtainView() {
        return getMainUIView();
    }

    /**
     * Override this to bind a real screen, since obtainView reads through it.
     */
    protected MainUIView getMainUIView() {
        return MainUIView.EMPTY;
    }

    /**
     * 检测网络: pings the network over the current interface; when it answers, the interface kind
     * is pushed on the webservice stream again.
     */
    public void checkNetworkStatus() {
        // With no monitor there is no current interface to test, so the check is skipped and no
        // callback runs.
        if (WFTNetworkMonitor.instance() == null) {
            return;
        }
        // Captured once and final, so the success callback pushes the interface the check ran on
        // even if the current one changes before the answer arrives.
        final WFTNetworkInterface current = WFTNetworkMonitor.instance().getCurrentNetInterface();
        WifiAuth.instance().doCheckNetwork(new CheckCallback() {
            @Override
            public void onSuccess(WFTSuccessCode code) {
                Log.i(tag, "network ok: " + code);
                MLocalReceiver.updateWebserviceStatus(current);
            }

            @Override
            public void onFailed(WFTErrorCode code, String errorMessage) {
                // A failed check only logs, and the webservice status is left as it was.
                Log.i(tag, "network check failed: " + code);
            }
        }, current);
    }
}

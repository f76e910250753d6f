package com.fenridor.icommon.analytics;

import android.app.Application;

import com.fenridor.icommon.bi.BiTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计初始化: 友盟页面统计模式与 BI 统计
 */
public class AnalyticsInitializer {

    public static void init(Application application) {
        // Activity 调用 MobclickAgent.onResume/onPause, Fragment 手动调用 onPageStart/onPageEnd
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        BiTracker.init(application);
    }
}

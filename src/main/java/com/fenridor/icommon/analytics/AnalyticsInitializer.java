package com.fenridor.icommon.analytics;

import android.app.Application;

import com.fenridor.icommon.bi.BiTracker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 统计初始化: 友盟 SDK 与页面统计模式, BI 统计
 */
public class AnalyticsInitializer {

    public static void init(Application application) {
        // 友盟: AppKey 与渠道取自清单的 UMENG_APPKEY / UMENG_CHANNEL
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Activity 调用 MobclickAgent.onResume/onPause, Fragment 手动调用 onPageStart/onPageEnd
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        BiTracker.init(application);
    }
}

/*
 * Sets up the application process. Account storage keys come before the base class starts, then
 * the location source, Umeng push registration, and network monitoring on every launch after the
 * first. The push token ends up in the static deviceToken field, which stays null until
 * registration succeeds.
 */
package com.fenridor.fenridor;

import com.fenridor.fenridor.config.AccountKeys;
import com.fenridor.fenridor.service.UmengPushIntentService;
import com.fenridor.fenridor.util.LaunchPreferences;
import com.fenridor.icommon.WFTApplication;
import com.fenridor.icommon.location.LocationTracker;
import com.fenridor.imap.location.AMapLocationHelper;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.pmw.tinylog.Logger;

/**
 * 应用入口, 清单中的 Application
 */
public class IcqApplication extends WFTApplication {

    /** 友盟推送的设备 token, 登录后上报给服务器 */
    public static String deviceToken;

    @Override
    public void onCreate() {
        // 账号存储的键名和密钥, 须在 UserManager 读写之前设置
        AccountKeys.initAccountKeys();
        // The base onCreate is called only after initAccountKeys, which keeps the order that the
        // comment above requires.
        super.onCreate();
        // 定位来源: 高德定位, 须在 LocationTracker.start 之前设置
        LocationTracker.getInstance().setSource(new AMapLocationHelper());
        // 友盟推送: 消息交给 UmengPushIntentService, 注册得到的设备 token 登录后上报
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setPushIntentServiceClass(UmengPushIntentService.class);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                // Overwritten on each successful registration, so readers always get the latest
                // token and null before the first one.
                deviceToken = token;
            }

            @Override
            public void onFailure(String code, String reason) {
                // A failure is only logged, and deviceToken keeps its earlier value, which is null
                // in a fresh process.
                Logger.error("umeng push register failed: " + code + " " + reason);
            }
        });
        // 免责声明已同意过: 网络监测随每次启动开始 (首次启动时由同意免责声明开始)
        if (!LaunchPreferences.isFirstOpen(this)) {
            initNetwork();
        }
    }
}

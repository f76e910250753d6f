/*
 * Started, unbound service that logs in automatically with the stored phone number and password.
 * On creation it subscribes to three MLocalReceiver streams and copies their latest values into
 * static fields. The network-status stream feeds loginState, which loginWeb checks so that logins
 * do not overlap. Each start command runs tryToAutoAuth from a subscription on a new thread. That
 * method performs a WISPr wifi login and, on success, calls loginWeb, which emits status 2 and
 * then 1 or 0 depending on the result. All subscriptions go into a static list that is released in
 * onDestroy.
 */
package com.fenridor.fenridor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.mvp.model.remote.VersionModel;
import com.fenridor.icommon.util.StatsReporter;
import com.fenridor.icommon.rx.LoggingSingleSubscriber;
import com.fenridor.icommon.rx.SilentErrorSubscriber;
import com.fenridor.icommon.rx.SubscribeHelper;
import com.fenridor.icommon.wifimanager.WFTErrorCode;
import com.fenridor.icommon.wifimanager.WFTSuccessCode;
import com.fenridor.icommon.wifimanager.WifiAuth;
import com.fenridor.icommon.wifimanager.WisprCallback;

import java.util.ArrayList;

import org.pmw.tinylog.Logger;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 实现自动认证
 */
public class AutoAuthService extends Service {
    private final static String TAG = "AutoAuthService";
    /**
     * Set on each start command and used to log how long the wifi authentication took.
     */
    private long startTime;
    /**
     * 0:未登录
     * 1:已登录
     * 2：登录中
     */
    protected static Integer loginState = 0;
    /**
     * Null until the webservice-status stream first emits.
     */
    protected static Integer networkState;
    protected static Integer wifiState;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }


    /**
     * Static, so it is shared by every instance; onCreate appends to it and unsubscribeAll empties
     * it.
     */
    protected static ArrayList<Subscription> subscriptions=new ArrayList<>();

    void unsubscribeAll(){
        for (Subscription subscription : subscriptions) {
            // Null entries and subscriptions that are already unsubscribed are skipped.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        // Clearing the list keeps a later onCreate from unsubscribing stale entries again.
        subscriptions.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        subscriptions.add(MLocalReceiver.observeWifiStatus(new SilentErrorSubscriber<Integer>(){
            @Override
            public void onNext(Integer integer) {
                AutoAuthService.wifiState=integer;
            }
        }));
        subscriptions.add(MLocalReceiver.observeWebserviceStatus(new SilentErrorSubscriber<Integer>(){
            @Override
            public void onNext(Integer v) {
                AutoAuthService.networkState=v;
            }
        }));
        subscriptions.add(MLocalReceiver.observeNetworkStatus(new SilentErrorSubscriber<Integer>(){
            @Override
            public void onNext(Integer o) {
                // This stream carries the login codes that loginWeb emits (0 offline, 1 logged in,
                // 2 logging in), so loginState follows them.
                AutoAuthService.loginState=o;
            }
        }));
        Log.e(TAG, "AutoAuthService:onCreate");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "AutoAuthService:onStart-");
        startTime=System.currentTimeMillis();

        // tryToAutoAuth runs in the success callback of a subscription scheduled on
        // Schedulers.newThread().
        SubscribeHelper.subscribeNullValue(Schedulers.newThread(), new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object v) {
                tryToAutoAuth();
            }
        });
        // 0 is START_STICKY_COMPATIBILITY.
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unsubscribeAll();
    }

    private void tryToAutoAuth() {
        Log.e(TAG, "AutoAuthService:tryToAutoAuth");
        // Without both a phone number and a password, no wifi login is attempted.
        if (!hasCredentials()) {
            Log.e(TAG, "AutoAuthService:checkPhoneNumber");
            return;
        }
        WifiAuth.instance().wisprLogin(
                UserManager.getInstance().getPhone(),
                UserManager.getInstance().getPassword(), false,
                new WisprCallback() {
                    @Override
                    public void onSuccess(WFTSuccessCode code) {
                        // 连接wifi与认证结果
                        if (code == WFTSuccessCode.AUTHENTICATION_SUCCESS) {
                            // 已连接WFT 并认证在线状态
                            Log.e(TAG, "tryWifiAuthenticate: 已连接WFT并可以上网,准备执行快速登录");
                        }
                        Log.e(TAG, "AutoAuth耗时:" +(System. currentTimeMillis()-startTime));
                        // loginWeb runs for every success code; the AUTHENTICATION_SUCCESS check
                        // above only adds a log line.
                        loginWeb(true);
                    }

                    @Override
                    public void onFailed(WFTErrorCode code, String errorMessage) {
                        // Failures are only logged, and no retry is scheduled.
                        if (code == WFTErrorCode.LOG_IN_DUPLICATED) {
                            Log.e(TAG, "onWifiAuthentication-ING");
                        } else {
                            Log.e(TAG, "onWifiAuthenticationFailed");
                        }
                    }
                });
    }

    public boolean hasCredentials() {
        String userName = UserManager.getInstance().getPhone();
        String password = UserManager.getInstance().getPassword();
        // A null or empty value in either field counts as no credentials.
        return !(userName == null || userName.isEmpty() || password == null || password.isEmpty());
    }

    public void loginWeb(boolean autoLogin) {
        // Values 1 (logged in) and 2 (logging in) return early; this depends on the onCreate
        // subscription having copied the latest status into loginState.
        if (AutoAuthService.loginState!=0) {
            Log.e(TAG, "web service already logged in or in progress");
            return;
        } else if (!hasCredentials()) {
            return;
        }

        // Emitting 2 before the request marks the login as in progress, so later calls return
        // early once loginState is updated.
        MLocalReceiver.emitNetworkStatus(2);//LOGGING
        ApiClient.getInstance().login(
                UserManager.getInstance().getPhone(),
                UserManager.getInstance().getPassword(),
                autoLogin,
                new ResponseSubscriber<LoginResponse>() {

                    @Override
                    public void onSuccess(LoginResponse ret) {
                        Log.e(TAG, "ret=" + GsonProvider.getGson().toJson(ret));
                        // An exception in any post-login step reports 0 (offline) instead of 1,
                        // even if the earlier steps already ran.
                        try {
                            StatsReporter.getInstance().setAccount(UserManager.getInstance().getPhone());
                            UserManager.getInstance().setMaster(ret.isMaster());
                            MLocalReceiver.emitNetworkStatus(1);//LOGGED
                            VersionModel.instance.load();
                        } catch(Exception e) {
                            Logger.error(e);
                            MLocalReceiver.emitNetworkStatus(0);//OFFLINE
                        }
                    }

                    @Override
                    public void onWSError(WSErrorResponse response) {
                        // A web service error resets the master flag, reports offline and clears
                        // the stored user data.
                        UserManager.getInstance().setMaster(false);
                        MLocalReceiver.emitNetworkStatus(0);//OFFLINE
                        //loginFailed
                        UserManager.getInstance().clear();
                    }
                }
        );

    }

}

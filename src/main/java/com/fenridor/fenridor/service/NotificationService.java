/*
 * A service that does no work of its own. It only logs start and destroy, and it refuses binding,
 * so it runs through startService and stopService alone.
 */
package com.fenridor.fenridor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * 后台服务：推送主题 appName:startService 启动，appName:stopService 关闭
 */
public class NotificationService extends Service {
    private final static String TAG = "NotificationService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects every bind request.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // 被系统回收后重新启动，直到推送要求关闭
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }
}

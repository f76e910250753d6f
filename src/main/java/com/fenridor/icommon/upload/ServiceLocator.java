/*
 * Singleton whose init calls StatsReporter's startUploadTimer and logs any exception it throws, so
 * a failure there never reaches the caller.
 */
package com.fenridor.icommon.upload;

import android.content.Context;

import com.fenridor.icommon.util.StatsReporter;

import org.pmw.tinylog.Logger;

/**
 * 上传服务入口: 网络初始化后启动统计数据的定时上传
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            StatsReporter.getInstance().startUploadTimer();
        } catch (Exception e) {
            Logger.error(e, "start stats upload failed");
        }
    }
}

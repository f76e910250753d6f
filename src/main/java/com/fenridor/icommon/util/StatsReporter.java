/*
 * Collects device, app-usage and behaviour statistics in memory and uploads them to the server
 * every five minutes or on demand. Every record method and every upload-result handler posts its
 * work through postTask onto one static single-thread scheduler, and the interval timer ticks on
 * that same scheduler, so dataStats and usageInfo are touched from one thread in submission order.
 * uploadStats gzips the JSON of dataStats and sends it, and separately sends usageInfo when it
 * holds log entries. A successful upload clears its buffer, while a failed one keeps it for the
 * next run unless it has grown too large. Periodic uploads only begin after startUploadTimer is
 * called.
 */
package com.fenridor.icommon.util;

import com.google.gson.Gson;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.enumtype.UsageType;
import com.fenridor.icommon.jsondata.stats.AppStats;
import com.fenridor.icommon.jsondata.stats.DataStats;
import com.fenridor.icommon.jsondata.stats.DeviceStats;
import com.fenridor.icommon.jsondata.stats.EventStats;
import com.fenridor.icommon.jsondata.stats.InfoStats;
import com.fenridor.icommon.jsondata.stats.PageViewStats;
import com.fenridor.icommon.jsondata.usageinfo.InfoObject;
import com.fenridor.icommon.jsondata.usageinfo.UsageInfo;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.location.LocationTracker;
import com.fenridor.icommon.rx.IntervalSubscriber;
import com.fenridor.icommon.rx.LoggingSingleSubscriber;
import com.fenridor.icommon.rx.SubscribeHelper;
import com.fenridor.icommon.rx.Timers;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;

import org.pmw.tinylog.Logger;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class StatsReporter {

    /**
     * 300000 ms is five minutes between periodic uploads.
     */
    private static final int UPLOAD_INTERVAL_MS = 300000;
    private static StatsReporter instance;
    /**
     * With a single thread, tasks posted here run one at a time in the order they were posted,
     * which lets the stats objects be changed without locks; being static, it is shared by the
     * timer and by every posted task.
     */
    private static final Scheduler uploadScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    /**
     * Buffered usage log entries; replaced in the constructor, and emptied after a successful
     * upload or, after a failed one, only when it has overflowed.
     */
    private UsageInfo usageInfo = new UsageInfo();
    /**
     * Aggregated stats buffer, built in the constructor; upload results decide when it is cleared.
     */
    private DataStats dataStats;
    /**
     * Kept so cancelUploadTimer can stop the running interval before a new one is started.
     */
    private Subscription timerSubscription;

    /**
     * The first call triggers initialization of SingletonHolder, which runs the private
     * constructor.
     */
    public static StatsReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Fills the fixed app identity once: the key from the app name, the version as the decimal
     * string of the version code (42 becomes "42"), and the channel always "release". The same
     * version string plus the device UDID and type go into usageInfo, so both payloads identify
     * the same device and build.
     */
    private StatsReporter() {
        dataStats = buildDataStats();
        AppStats app = dataStats.getGeneral().getApp();
        app.setAppKey(DeviceHelper.getInstance().getAppName());
        int versionCode = DeviceHelper.getInstance().getVersionCode();
        app.setVersion(String.valueOf(versionCode));
        app.setChannel("release");

        usageInfo = new UsageInfo();
        usageInfo.setIdentity(DeviceHelper.getInstance().getUdid());
        usageInfo.setType(DeviceHelper.getInstance().getDeviceType());
        usageInfo.setVersion(String.valueOf(versionCode));
    }

    private DataStats buildDataStats() {

        DataStats dataStats = new DataStats();
        DeviceStats device = dataStats.getGeneral().getDevice();
        device.setUDID(DeviceHelper.getInstance().getUdid());
        // The MAC address is only filled when a network monitor instance exists; otherwise it
        // keeps the DeviceStats default.
        if (WFTNetworkMonitor.instance() != null) {
            device.setMac(WFTNetworkMonitor.instance().getMacAddress());
        }
        device.setIMEI(DeviceHelper.getInstance().getImei());
        device.setRooted(RootDetector.isRooted());

        return dataStats;
    }

    /**
     * Builds a fresh UsageInfo with the same identity fields the constructor uses, without
     * touching the buffered usageInfo field.
     */
    public UsageInfo buildUsageInfo() {
        UsageInfo usageInfo = new UsageInfo();
        usageInfo.setIdentity(DeviceHelper.getInstance().getUdid());
        usageInfo.setType(DeviceHelper.getInstance().getDeviceType());
        usageInfo.setVersion(String.valueOf(DeviceHelper.getInstance().getVersionCode()));
        return usageInfo;
    }

    /**
     * Runs on uploadScheduler, from the timer or sendInfoToServer. The stats and usage uploads are
     * independent: either may be sent without the other, and each has its own result handlers.
     */
    private void uploadStats() {

        Gson gson = GsonProvider.getGson();
        byte[] bytes = null;
        if (dataStats != null) {
            // Called before serializing so the collected custom stats are part of this JSON.
            dataStats.collectCustomStatsOnce();
            String jsonString = gson.toJson(dataStats);
            try {
                // The stats payload is sent gzip-compressed
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                GZIPOutputStream stream = new GZIPOutputStream(byteArrayOutputStream);
                stream.write(jsonString.getBytes(CommonUtils.DEFAULT_CHARSET));
                // Closing the gzip stream writes the remaining compressed data and trailer;
                // reading the buffer before this would give an incomplete payload.
                stream.close();
                bytes = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
            } catch (Exception e) {
            }
        }

        // No request is made when no usage entries are buffered.
        if (usageInfo != null && !usageInfo.isLogEmpty()) {
            ApiClient.getInstance().uploadUsageInfo(usageInfo, new ResponseSubscriber<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse session) {
                    // The result handlers only post follow-up tasks, so clearing the buffers
                    // happens on the same thread as recording.
                    onUsageUploadSuccess();
                }

                @Override
                public void onWSError(WSErrorResponse error) {
                    onUsageUploadFailed();
                }
            });
        }

        // bytes stays null when dataStats is null or compression threw; then no stats request is
        // made this round and the data stays buffered.
        if (bytes != null) {
            ApiClient.getInstance().uploadStatsBytes(bytes, new ResponseSubscriber<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse session) {
                    onStatsUploadSuccess();
                }

                @Override
                public void onWSError(WSErrorResponse error) {
                    onStatsUploadFailed();
                }
            });
        }
    }

    /**
     * Cancelling first means repeated calls replace the timer instead of running several at once.
     * Each tick runs uploadStats on uploadScheduler, so it waits behind any record tasks already
     * queued.
     */
    public void startUploadTimer() throws Exception {
        cancelUploadTimer();

        timerSubscription = Timers.startInterval(UPLOAD_INTERVAL_MS, new IntervalSubscriber<Long>() {
            @Override
            public void onInterval(Long count) {
                uploadStats();
            }
        }, uploadScheduler);
    }

    /**
     * Stores the account as the user of the general info block; it applies when the posted task
     * runs, not at call time.
     */
    public void setAccount(final String account) {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    dataStats.getGeneral().getInfo().setUser(account);
                }
            }
        });
    }

    /**
     * Captures the current SSID and WLAN type; a failure reading the WLAN type is logged and
     * leaves the SSID already set.
     */
    public void recordWifiInfo() {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    InfoStats infoStats = dataStats.getGeneral().getInfo();
                    infoStats.setSSID(WFTNetworkMonitor.instance().getCurrentSsid());
                    try {
                        infoStats.setCellular(WFTNetworkMonitor.instance().getWlanType().toString());
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            }
        });
    }

    /**
     * Stops periodic uploads only; buffered data stays until a later upload, such as one from
     * sendInfoToServer.
     */
    public void cancelUploadTimer() {
        Timers.unsubscribeQuietly(timerSubscription);
    }

    /**
     * Each call appends one log entry stamped with the time the task runs on the scheduler, not
     * the call time, plus the last known location.
     */
    public void recordUsage(final UsageType type,
                            final String details,
                            final boolean successful) {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                InfoObject infoObject = new InfoObject();
                infoObject.setType(type);
                infoObject.setDetails(details);
                infoObject.setTime(new Date());
                infoObject.setSuccessful(successful);
                infoObject.setLocation(LocationTracker.getInstance().getLastLocation());
                usageInfo.addLog(infoObject);
            }
        });
    }

    /**
     * Only portalLogin entries are kept; any other type is dropped. The entry's time is treated as
     * the start: a start of 10000 ms with the task running at 12500 ms gives a duration of 2500
     * and rewrites the time to 12500. Without a start time no duration is set.
     */
    public void recordLoginResult(final InfoObject info) {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (info != null && info.getType() == UsageType.portalLogin) {
                    Date startTime = info.getTime();
                    Date endTime = new Date();
                    if (startTime != null) {
                        info.setDuration(endTime.getTime() - startTime.getTime());
                    }
                    info.setTime(endTime);
                    info.setLocation(LocationTracker.getInstance().getLastLocation());
                    usageInfo.addLog(info);
                    // recordEventValue posts another task, so this event is added after the
                    // current task finishes.
                    recordEventValue("ish_network_authentication", "result", info.isSuccessful());
                }
            }
        });

    }

    /**
     * A startTime of 0 means unknown, and then no duration is set; otherwise the duration is the
     * task's current epoch milliseconds minus startTime. isSuccess is only recorded in the event,
     * under the key "result".
     */
    public void recordWebserviceLogin(final long startTime, final boolean isSuccess) {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                InfoObject infoObject = new InfoObject();
                infoObject.setType(UsageType.wsLogin);
                Date endTime = new Date();
                infoObject.setTime(endTime);
                if (startTime != 0) {
                    infoObject.setDuration(endTime.getTime() - startTime);
                }
                infoObject.setLocation(LocationTracker.getInstance().getLastLocation());
                usageInfo.addLog(infoObject);
                recordEventValue("ish_webservice_login", "result", isSuccess);
            }
        });

    }

    /**
     * The four session methods each post a separate task, so lifecycle calls reach the behaviour
     * recorder in the order they were made.
     */
    public void recordSessionStart() {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    dataStats.getBehavior().recordAppStart();
                }
            }
        });
    }

    public void recordSessionEnd() {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    dataStats.getBehavior().recordAppStop();
                }
            }
        });
    }

    public void recordSessionResume() {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    dataStats.getBehavior().recordToForeground();
                }
            }
        });
    }

    public void recordSessionClose() {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    dataStats.getBehavior().recordToBackground();
                }
            }
        });
    }

    /**
     * Passes the given duration in second position and the current time in third.
     */
    public void recordTimedEvent(final String name, final long duration, final Map<String, Object> customEventMap) {

        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    dataStats.addEvent(new EventStats(name, duration, System.currentTimeMillis(), customEventMap));
                }
            }
        });
    }

    /**
     * Passes the current time and 0 in the positions where recordTimedEvent passes the duration
     * and the current time.
     */
    public void recordEvent(final String name, final Map<String, Object> customEventMap) {

        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    dataStats.addEvent(new EventStats(name, System.currentTimeMillis(), 0, customEventMap));
                }
            }
        });
    }

    /**
     * Passes the current time and 0, while recordPageViewDuration passes the duration and the
     * current time in those positions.
     */
    public void recordPageView(final String activityName) {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    dataStats.addPageView(new PageViewStats(activityName, System.currentTimeMillis(), 0));
                }
            }
        });
    }

    public void recordPageViewDuration(final String name, final long duration) {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    dataStats.addPageView(new PageViewStats(name, duration, System.currentTimeMillis()));
                }
            }
        });
    }

    /**
     * Wraps the single key and value in a new map, so ("ish_webservice_login", "result", true)
     * becomes an event with {result=true}.
     */
    public void recordEventValue(final String name, final String key, final Object value) {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(key, value);
                    dataStats.addEvent(new EventStats(name, System.currentTimeMillis(), 0, map));
                }
            }
        });
    }

    /**
     * Forces an upload outside the timer schedule; it is queued behind earlier record tasks, so
     * their data is included.
     */
    public void sendInfoToServer() {
        Logger.info("[sendInfoToServer]");
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                uploadStats();
            }
        });
    }

    /**
     * A failed usage upload keeps the logs for the next attempt; they are dropped only when
     * isLogOverflow reports true, which bounds how much accumulates while the server is
     * unreachable.
     */
    protected void onUsageUploadFailed() {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (usageInfo.isLogOverflow()) {
                    usageInfo.clearLogs();
                }
            }
        });
    }

    protected void onUsageUploadSuccess() {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                // Runs after the server has accepted the usage payload.
                usageInfo.clearLogs();
            }
        });
    }

    /**
     * Same policy as usage logs: keep the stats for a retry, and clear them only when isFull
     * reports true.
     */
    protected void onStatsUploadFailed() {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                if (dataStats.isFull()) {
                    dataStats.clearAll();
                }
            }
        });
    }

    protected void onStatsUploadSuccess() {
        postTask(new LoggingSingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object arg) {
                // Runs after the server has accepted the compressed stats.
                dataStats.clearAll();
            }
        });
    }

    // Runs the task on the single-threaded stats scheduler
    private void postTask(LoggingSingleSubscriber<Object> task) {
        // Because every state change goes through here, tasks run in the order they were submitted
        // and never overlap with an upload.
        SubscribeHelper.subscribeNullValue(uploadScheduler, task);
    }

    /**
     * The JVM initializes this nested class lazily and only once, on the first getInstance call,
     * so the instance is created without explicit locking.
     */
    private static class SingletonHolder {
        private static final StatsReporter INSTANCE = new StatsReporter();
    }
}

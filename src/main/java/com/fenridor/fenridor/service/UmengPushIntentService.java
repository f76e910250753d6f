/*
 * Receives Umeng push messages and parses the body JSON into a UMessage and, when extras exist, a
 * PushExtraModel. When the app is in the foreground, MainActivity is started directly with the raw
 * body, plus the extra model tagged push_from 2 if there is one. In the background, a notification
 * that opens MainActivity with push_from 1 is posted, but only when an extra model exists and a
 * session is logged in. After that, the topic in the custom payload can start or stop
 * NotificationService. Any exception during parsing or routing is logged, and the rest of the
 * message is dropped.
 */
package com.fenridor.fenridor.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fenridor.icommon.manager.session.SessionManager;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.activity.MainActivity;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.util.List;

/**
 * Umeng推送的Service
 */
public class UmengPushIntentService extends UmengMessageService {
    /**
     * Set on every message and read by showNotification.
     */
    private Context context;
    private String TAG="UmengPushIntentService";

    /**
     * 处理网页jump
     */
    public static final int TYPE_URL = 2;
    /**
     * 处理app jump
     */
    public static final int TYPE_APP = 1;
    /**
     * 处理activity apk jump
     */
    public static final int TYPE_APP_URL = 4;
    /**
     * 处理activity jump
     */
    public static final int TYPE_ACTIVITY = 3;
    public static final int TYPE_NONE = 0;


    @Override
    public void onMessage(final Context context, Intent intent) {
        Log.e(TAG, "onMessage");
        this.context = context;
        try {
            // The "body" extra holds the full message JSON.
            String message = intent.getStringExtra("body");
            Log.i(TAG, "umeng push message:" + message);
            JSONObject messageJson = new JSONObject(message);
            UMessage msg = new UMessage(messageJson);
            Log.d(TAG, "message=" + message);
            Log.d(TAG, "custom=" + msg.custom);
            Log.d(TAG, "title=" + msg.title);
            Log.d(TAG, "text=" + msg.text);

            PushExtraModel extraModel = null;
            if (null != msg.extra) {
                // The extra map is written to JSON and read back to map it onto PushExtraModel;
                // Gson ignores keys that have no matching field.
                String json = GsonProvider.getGson().toJson(msg.extra);
                extraModel = GsonProvider.getGson().fromJson(json, PushExtraModel.class);
            }
            Log.e(TAG, "msg=" + msg.toString());
            PushAction pushAction;
            // Any after_open value other than go_url or go_activity falls back to go_app.
            if (msg.after_open.equals("go_url")) {
                pushAction = PushAction.go_url;
            } else if (msg.after_open.equals("go_activity")) {
                pushAction = PushAction.go_activity;
            } else {
                pushAction = PushAction.go_app;
            }

            if (isAppInForeground(context)) {
                Log.e(TAG, "isRunningForeground");
                Intent intent4Activity = new Intent(this.context, MainActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context.
                intent4Activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent4Activity.putExtra("body", message);
                if (extraModel != null) {
                    // On the foreground path only, TYPE_ACTIVITY (3) is rewritten to TYPE_APP_URL
                    // (4); the notification path keeps 3.
                    if(extraModel.getType()==TYPE_ACTIVITY){
                        extraModel.setType(TYPE_APP_URL);
                    }
                    intent4Activity.putExtra("push_extra_model", extraModel);
                    intent4Activity.putExtra("push_from", 2);
                }
                startActivity(intent4Activity);
            } else {
                Log.e(TAG, "is not isRunningForeground");
                if(extraModel!=null){
                    Log.e(TAG, "extraModel != null");
                    // The notification id is the PushAction value, so each go_url push, for
                    // example, uses id 2 and replaces the earlier one.
                    showNotification(msg.ticker,msg.text,pushAction.getValue(),extraModel,message);
                }
            }

            // getString throws when the custom JSON has no topic; the catch below logs it after
            // the routing above has already run.
            String topic = new JSONObject(msg.custom).getString("topic");
            Log.d(TAG, "topic=" + topic);
            if (topic != null && topic.equals("appName:startService")) {
                //需要启动后台服务
                if (ServiceUtils.isServiceRunning(context, NotificationService.class.getName())) {
                    // Returning early keeps the service from being started twice.
                    return;
                }
                Intent intent4Service = new Intent();
                intent4Service.setClass(context, NotificationService.class);
                context.startService(intent4Service);
            } else if (topic != null && topic.equals("appName:stopService")) {
                //关闭后台服务
                if (!ServiceUtils.isServiceRunning(context, NotificationService.class.getName())) {
                    return;
                }
                Intent intent4Service = new Intent();
                intent4Service.setClass(context, NotificationService.class);
                context.stopService(intent4Service);
            }
        } catch (Exception e) {
            //解析错误
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
    private void showNotification(String contentTitle, String contentText,int id,PushExtraModel model,String body) {
        // 创建一个NotificationManager的引用
        if(!SessionManager.getInstance().isLoggedIn())return;
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
        builder.setContentTitle(contentTitle)
            .setContentText(contentText)
            .setTicker(contentTitle)
            .setWhen(System.currentTimeMillis())
            .setPriority(Notification.PRIORITY_HIGH)
            .setOngoing(false)
            .setSmallIcon(R.drawable.ic_launcher);
        Notification notification = builder.build();
        Intent intent = new Intent(this.context, MainActivity.class);
        intent.putExtra("push_extra_model", model);
        intent.putExtra("push_from", 1);
        intent.putExtra("body",body);
        // The request code is the notification id, so each shown notification keeps its own
        // PendingIntent and only a replacing push with the same id updates its extras.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        // Assigning replaces any earlier flags; auto-cancel dismisses the notification when it is
        // tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id,notification);
    }

    /**
     * The app counts as foreground when its main process has foreground importance.
     */
    public boolean isAppInForeground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && this.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;

    }
    /**
     * Maps after_open to a type constant, which also serves as the notification id and the
     * PendingIntent request code.
     */
    enum PushAction {
        go_app(TYPE_APP), go_url(TYPE_URL), go_activity(TYPE_ACTIVITY), go_appurl(TYPE_APP_URL);
        private int value;

        PushAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}

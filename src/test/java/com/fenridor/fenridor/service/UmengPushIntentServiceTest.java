/*
 * Checks how the push message service handles one incoming push, depending on whether the app's
 * process is in front. The test builds the service with Robolectric and points UrlProvider at a
 * started StubServer. Before each onMessage call it sets the process importance that the
 * ActivityManager shadow reports, which is what separates the two cases. In front, the push must
 * start MainActivity with the parsed extras, and MainActivity must then show the pushed page. In
 * the background, after a login, the push must post a notification whose tap opens MainActivity
 * and whose topic starts NotificationService.
 */
package com.fenridor.fenridor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.fenridor.subfragments.IShanghaiWebFragment;
import com.fenridor.icommon.manager.session.SessionManager;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A push message as the Umeng SDK hands it to the app's message service. */
@RunWith(RobolectricTestRunner.class)
public class UmengPushIntentServiceTest {

    /**
     * Builds the Intent the service receives: a JSON message under the "body" extra. It holds the
     * Umeng body (ticker, title, text, after_open go_url, the url, and custom with the topic) and
     * an extra object of type "2" with the same url and title. The ticker is also the title, so
     * the notification title can be checked against it. The msg_id is "m-" plus the ticker, so the
     * forwarded body can be matched to this push.
     */
    private static Intent push(String ticker, String url, String topic) throws Exception {
        JSONObject body = new JSONObject().put("ticker", ticker).put("title", ticker).put("text", "正文")
                .put("after_open", "go_url").put("url", url)
                .put("custom", new JSONObject().put("topic", topic).toString());
        JSONObject extra = new JSONObject().put("type", "2").put("url", url).put("title", ticker);
        JSONObject message = new JSONObject().put("msg_id", "m-" + ticker).put("display_type", "notification")
                .put("body", body).put("extra", extra);
        return new Intent().putExtra("body", message.toString());
    }

    /**
     * Replaces the process list that the ActivityManager shadow reports with a single entry for
     * this app's package, so the app's process appears with exactly the given importance.
     */
    private static void appImportance(Application app, int importance) {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = importance;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void inFrontStartsMainActivityWithExtrasInBackgroundPostsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmengPushIntentService service = Robolectric.buildService(UmengPushIntentService.class).create().get();
        StubServer server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        String url = server.baseUrl() + "app/page/push.html";

        // IMPORTANCE_FOREGROUND puts the app in front, so this push is expected to reach
        // MainActivity directly rather than a notification.
        appImportance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        service.onMessage(service, push("新消息", url, "none"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // push_from is 2 on this in-front route; the notification tap below carries 1, and the
        // assertions tell the two routes apart by that value.
        assertEquals(2, started.getIntExtra("push_from", 0));
        // The push's extra object arrives as a serializable PushExtraModel whose type must equal
        // TYPE_URL and whose url must equal the pushed url.
        PushExtraModel model = (PushExtraModel) started.getSerializableExtra("push_extra_model");
        assertEquals(UmengPushIntentService.TYPE_URL, model.getType());
        assertEquals(url, model.getUrl());
        assertTrue(started.getStringExtra("body").contains("m-新消息"));
        // MainActivity opens the pushed page
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Idle.until keeps running the app until the fragment controller has switched to the web
        // fragment.
        Idle.until(() -> main.getFragmentController().getCurrentFragment() instanceof IShanghaiWebFragment);

        // in the background a logged-in user gets a notification; its topic starts the service
        try {
            // The server is stopped in finally right after the login, even if the login throws, so
            // the background push below runs with no server; only the session from the login
            // carries over.
            WebServiceEndpoints.of(server).addUser("13600136000", "pw654321");
            StartPath.logIn("13600136000", "pw654321");
        } finally {
            server.stop();
        }
        assertTrue(SessionManager.getInstance().isLoggedIn());

        // IMPORTANCE_CACHED puts the process in the background, and the topic
        // "appName:startService" is the one expected to start NotificationService.
        appImportance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        service.onMessage(service, push("后台消息", url, "appName:startService"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification is looked up with TYPE_URL as its id.
        Notification notification = shadowOf(nm).getNotification(UmengPushIntentService.TYPE_URL);
        assertEquals("后台消息", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent on the PendingIntent's shadow gives the Intent that a tap on the
        // notification would fire.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("push_from", 0));
        // The next started service recorded on the application must be NotificationService.
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

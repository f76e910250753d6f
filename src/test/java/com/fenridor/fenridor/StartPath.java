package com.fenridor.fenridor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.fenridor.subfragments.MainFragment;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.mvp.model.remote.UserModel;
import com.fenridor.icommon.mvp.model.remote.VersionModel;
import com.fenridor.icommon.util.StatsReporter;
import com.fenridor.stubserver.LibraryEndpoints;
import com.fenridor.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The first steps the start path tests share: the phone's network, the main screen past the
 * disclaimer, a web-service login.
 */
public final class StartPath {
    private StartPath() {
    }

    /** The phone joins the portal network's Wi-Fi (the system's connectivity broadcast included). */
    public static void joinPortalWifi() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("I-Chongqing");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** MainActivity on a first run, with its disclaimer accepted. */
    public static MainActivity openMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disclaimer_accept).performClick();
        Idle.until(() -> main.getFragmentController().getCurrentFragment() instanceof MainFragment);
        return main;
    }

    /** A subscriber that keeps the answer, or the web-service error, in result. */
    public static <T> ResponseSubscriber<T> into(final AtomicReference<Object> result) {
        return new ResponseSubscriber<T>() {
            @Override
            public void onWSError(WSErrorResponse errorResponse) {
                result.set(errorResponse);
            }

            @Override
            public void onSuccess(T object) {
                result.set(object);
            }
        };
    }

    /** Logs in on the web service and waits for its answer, which must be a login. */
    public static LoginResponse logIn(String phone, String password) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        ApiClient.getInstance().login(phone, password, false, into(result));
        Idle.until(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof LoginResponse);
        return (LoginResponse) result.get();
    }

    /** Logs in on the web service, and announces the logged-in state as the login screen does. */
    public static void logInOnWebService(String phone, String password) {
        ApiClient.getInstance().login(phone, password, false, new ResponseSubscriber<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                MLocalReceiver.emitNetworkStatus(1);
            }

            @Override
            public void onWSError(WSErrorResponse error) {
            }
        });
    }

    /** Uploads the usage records the portal logins made, so none is left for later tests. */
    public static void uploadUsage(StubServer server) throws Exception {
        StatsReporter.getInstance().sendInfoToServer();
        Idle.until(() -> !LibraryEndpoints.of(server).usage.isEmpty());
        long end = System.currentTimeMillis() + 300;
        Idle.until(() -> System.currentTimeMillis() > end);
    }

    /**
     * Cancels the version and account loads the test's logins started, then stops the server. The
     * models outlive the test: a load whose answer still waited on the main looper when the test
     * ended never ends, and while it runs the model ignores every later load.
     */
    public static void stop(StubServer server) {
        VersionModel.instance.cancelLoad();
        UserModel.instance.cancelLoad();
        server.stop();
    }
}

/*
 * Exercises WifiAuth's portal login, password request, log-off and network check, and the
 * automatic login started by a connectivity broadcast. A StubServer plays both the portal gateway
 * and the web service. setUp fakes a connected Wi-Fi network with the portal's SSID and starts the
 * application's network layer. Calls report through Result callbacks, and the await helpers drain
 * the main looper in a poll loop so asynchronous replies land before assertions. tearDown flushes
 * usage records with a stats round before stopping the server.
 */
package com.fenridor.icommon.wifimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.service.AutoAuthService;
import com.fenridor.icommon.WFTApplication;
import com.fenridor.icommon.api.ApiConfig;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.rx.SilentErrorSubscriber;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.util.StatsReporter;
import com.fenridor.stubserver.LibraryEndpoints;
import com.fenridor.stubserver.PortalGateway;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.BooleanSupplier;

/** Portal Wi-Fi login, get password, log off and the automatic login. */
@RunWith(RobolectricTestRunner.class)
public class WifiAuthTest {
    private static final String PHONE = "13800000001";
    /**
     * The gateway keys online sessions by client address, and under the test every client is the
     * loopback.
     */
    private static final String LOOPBACK = "127.0.0.1";

    private StubServer server;
    private PortalGateway gateway;
    private WebServiceEndpoints.User user;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        gateway = PortalGateway.of(server);
        // The user record is kept so a test can read the password the server holds.
        user = WebServiceEndpoints.of(server).addUser(PHONE, "123456");
        app = RuntimeEnvironment.getApplication();
        // on the portal network's Wi-Fi
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The active network and the connection info are both faked, so code that reads either one
        // sees the same Wi-Fi.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("I-Chongqing");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        ((WFTApplication) app).initNetwork();
    }

    @After
    public void tearDown() {
        // the portal logins' usage records go up with a stats round, so none is left for later tests
        StatsReporter.getInstance().sendInfoToServer();
        // Waits until the stats record arrives, then 300 ms more, so work that follows the upload
        // finishes before the server stops.
        await(() -> !LibraryEndpoints.of(server).stats.isEmpty());
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
        StartPath.stop(server);
    }

    @Test
    public void portalLoginStoresTheTokenAndTheNextLoginUsesIt() {
        Result first = login(PHONE, "123456");
        assertEquals(WFTSuccessCode.AUTHENTICATION_SUCCESS, first.code);
        assertTrue(gateway.isOnline(LOOPBACK));
        String token = authToken();
        assertNotNull(token);

        gateway.online.clear(); // the gateway's session has run out
        // with a wrong password only the stored token can let the user in
        assertEquals(WFTSuccessCode.AUTHENTICATION_SUCCESS, login(PHONE, "wrong").code);
        // The token login stores a new token, so the value read now differs from the first one.
        assertNotEquals(token, authToken());
    }

    @Test
    public void wrongPasswordGivesTheGatewaysMessage() {
        Result result = login(PHONE, "wrong");
        // The gateway's reply message comes through as the failure text.
        assertEquals(WFTErrorCode.WISPR_LOGIN_CONTENT_ERROR, result.code);
        assertEquals("用户名或密码错误", result.message);
        assertFalse(gateway.isOnline(LOOPBACK));
    }

    @Test
    public void alreadyOnlineIsTheAlreadyConnectedSuccess() {
        // Marking the loopback online before logging in makes the gateway answer as already
        // connected.
        gateway.online.add(LOOPBACK);
        assertEquals(WFTSuccessCode.WFT_ALREADY_CONNECTED, login(PHONE, "123456").code);
    }

    @Test
    public void portalPageWithoutGatewayReplyFails() {
        gateway.wispr = false;
        // the page can't be read as the gateway's reply
        assertEquals(WFTErrorCode.WISPR_PROTOCOL_CONTENT_ERROR, login(PHONE, "123456").code);
        // The failed reply leaves no session open.
        assertFalse(gateway.isOnline(LOOPBACK));
    }

    @Test
    public void getPasswordIssuesOneToAKnownUserOnly() {
        Result known = new Result();
        // The password request reports through the same Result and is awaited like a login.
        WifiAuth.instance().wisprGetPassword(PHONE, known);
        await(known);
        assertEquals(WFTSuccessCode.GETTING_PASSWORD_SUCCESS, known.code);
        // Issuing a password replaces the one the server holds for the user.
        assertNotEquals("123456", user.password);

        Result unknown = new Result();
        WifiAuth.instance().wisprGetPassword("13900000009", unknown);
        await(unknown);
        // An unknown number fails, with the server's message as the failure text.
        assertEquals(WFTErrorCode.GETTING_PASSWORD_FAILED, unknown.code);
        assertEquals("用户不存在", unknown.message);
    }

    @Test
    public void logOffEndsTheSessionSoThePingIsRedirectedAgain() {
        assertEquals(WFTSuccessCode.AUTHENTICATION_SUCCESS, login(PHONE, "123456").code);
        // logOff takes no callback, so the test polls the gateway until the session is gone.
        WifiAuth.instance().logOff();
        await(() -> !gateway.isOnline(LOOPBACK));

        Result check = new Result();
        // With no session left, the network check must fail.
        WifiAuth.instance().doCheckNetwork(check, WFTNetworkInterface.FENRIDOR);
        await(check);
        assertEquals(WFTErrorCode.CHECK_NETWORK_FAILED, check.code);
    }

    @Test
    public void joiningThePortalNetworkLogsInAtPortalAndWebService() {
        // The stored phone and password are the credentials the automatic login works from.
        UserManager.getInstance().setPhone(PHONE);
        UserManager.getInstance().setPassword("123456");
        // A one-element array lets the anonymous subscriber store the last status it receives.
        final Integer[] webLogin = {null};
        MLocalReceiver.observeNetworkStatus(new SilentErrorSubscriber<Integer>() {
            @Override
            public void onNext(Integer status) {
                webLogin[0] = status;
            }
        });

        // The broadcast makes the app request AutoAuthService. Robolectric only records that
        // start, so the test builds and runs the service itself with the captured intent.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoAuthService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AutoAuthService.class, started).create().startCommand(0, 1);

        // Status 1 on the network status stream is awaited, and then both the gateway session and
        // the user manager's login state are checked.
        await(() -> Integer.valueOf(1).equals(webLogin[0]));
        assertTrue(gateway.isOnline(LOOPBACK));
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /**
     * The token is stored per environment, so it is read for whichever environment ApiConfig
     * reports.
     */
    private static String authToken() {
        return UserManager.getInstance().getAuthToken(ApiConfig.getInstance().isTestEnv());
    }

    /**
     * Runs one portal login and blocks until its callback and the settle time in await have
     * passed.
     */
    private static Result login(String user, String password) {
        Result result = new Result();
        WifiAuth.instance().wisprLogin(user, password, false, result);
        await(result);
        return result;
    }

    /** Waits for the callback, then lets the task's completion (which follows it) arrive too. */
    private static void await(Result result) {
        await(() -> result.code != null);
        long end = System.currentTimeMillis() + 200;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Polls every 10 ms, draining the main looper each round, and fails with "timed out" after 10
     * seconds; an interruption becomes an AssertionError.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Collects either outcome from both callback kinds; a non-null code means a result has
     * arrived, and the fields are volatile because a callback may run on a thread other than the
     * polling test's.
     */
    private static class Result implements WisprCallback, CheckCallback {
        volatile Enum<?> code;
        volatile String message;

        @Override
        public void onSuccess(WFTSuccessCode code) {
            this.code = code;
        }

        @Override
        public void onFailed(WFTErrorCode code, String errorMessage) {
            message = errorMessage;
            this.code = code;
        }
    }
}

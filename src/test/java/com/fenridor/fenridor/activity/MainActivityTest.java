/*
 * Exercises MainActivity's disclaimer, back-key and logout paths against a new stub server per
 * test. tearDown goes through StartPath.stop, so version and account loads started by logins are
 * cancelled before the server stops. The disclaimer tests compare WFTNetworkMonitor.instance()
 * before and after to prove a new monitor was created, not merely one left by an earlier test.
 * pressBack imitates the framework's key dispatch, so both MainActivity's onKeyDown and onKeyUp
 * back handling are exercised.
 */
package com.fenridor.fenridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.IcqApplication;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.disclaimer.DisclaimerDialog;
import com.fenridor.fenridor.subfragments.IShanghaiWebFragment;
import com.fenridor.fenridor.subfragments.MainFragment;
import com.fenridor.fenridor.util.LaunchPreferences;
import com.fenridor.icommon.dialog.ConfirmDialog;
import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * On the first run the main screen asks for the disclaimer; accepting it starts the network,
 * which later launches start by themselves; on the main tab a second back press leaves the app,
 * and back on a web page closes that page only; logout from the account screen ends the server's
 * session.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        StartPath.stop(server);
    }

    @Test
    public void firstRunShowsDisclaimerAndAcceptStartsNetwork() throws Exception {
        WFTNetworkMonitor before = WFTNetworkMonitor.instance();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DisclaimerDialog);
        assertTrue(dialog.isShowing());
        // a volume key leaves the question open; only back closes the app
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(main.isFinishing());

        dialog.findViewById(R.id.btn_disclaimer_accept).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(WFTNetworkMonitor.instance());
        assertNotSame(before, WFTNetworkMonitor.instance());
        // Accepting must clear the first-open flag, which later launches read to skip the dialog.
        assertFalse(LaunchPreferences.isFirstOpen(main));
        Idle.until(() -> main.getFragmentController().getCurrentFragment() instanceof MainFragment);
    }

    @Test
    public void onTheMainTabTheSecondBackPressLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disclaimer_accept).performClick();
        Idle.until(() -> main.getFragmentController().getCurrentFragment() instanceof MainFragment);

        // The first back press on the main tab only shows the hint toast; the second finishes the
        // activity.
        pressBack(main);
        assertFalse(main.isFinishing());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.back_key_press_hint)));
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnAWebPageClosesThatPageOnly() throws Exception {
        MainActivity main = StartPath.openMain();
        FragmentSwitcher navigator = main.getFragmentController();
        // Opens settings by its registered fragment name; its user-notice row then opens a web
        // page on top of it.
        navigator.showFragment("icommon:fragment_app_setting");
        WrappedFragment settings = navigator.getCurrentFragment();
        settings.getView().findViewById(R.id.rl_user_notice).performClick();
        assertTrue(navigator.getCurrentFragment() instanceof IShanghaiWebFragment);
        pressBack(main);
        // An always-true condition still idles the main looper once, which lets the fragment
        // change from the back press complete.
        Idle.until(() -> true);
        assertSame(settings, navigator.getCurrentFragment());

        // two pages closed within 2 s: neither press counts towards leaving the app
        pressBack(main);
        for (int i = 0; i < 2; i++) {
            // Each page is opened from the main tab and closed at once, so the two back presses
            // follow each other within the exit window.
            main.openWebView(server.baseUrl() + "app/page/a.html", null);
            pressBack(main);
            Idle.until(() -> navigator.getCurrentFragment() instanceof MainFragment);
        }
        // Had closing a page counted as a first press, the second close would have finished the
        // activity or shown the hint.
        assertFalse(main.isFinishing());
        assertFalse(ShadowToast.showedToast(main.getString(R.string.back_key_press_hint)));
    }

    private static void pressBack(MainActivity main) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown may call startTracking on the event, which sets FLAG_START_TRACKING on this
        // down event.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, down);
        // as the key dispatcher does: the up is tracked when the down asked for it
        if ((down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) {
            // The up event carries FLAG_TRACKING, as the up of a tracked key does.
            main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        }
    }

    @Test
    public void laterLaunchStartsTheNetworkWithoutTheDisclaimer() {
        IcqApplication app = (IcqApplication) RuntimeEnvironment.getApplication();
        // Marks the disclaimer as already answered; calling onCreate again then replays a later
        // launch, which must create a new monitor with no dialog.
        LaunchPreferences.setFirstOpen(app, false);
        WFTNetworkMonitor before = WFTNetworkMonitor.instance();
        app.onCreate();
        assertNotNull(WFTNetworkMonitor.instance());
        assertNotSame(before, WFTNetworkMonitor.instance());
    }

    @Test
    public void logoutFromAccountInfoEndsTheSessionAndMineAsksForLogin() throws Exception {
        // Registers the account on the stub web service so the login below succeeds.
        WebServiceEndpoints.of(server).addUser("13800138000", "123456");
        MainActivity main = StartPath.openMain();
        // On success this login emits network status 1, as the login screen does, which makes the
        // main screen's header show the user.
        StartPath.logInOnWebService("13800138000", "123456");
        TextView mineHeader = (TextView) main.findViewById(R.id.account_info_nickname);
        // The expected header ends in the phone number's last four digits, 8000.
        Idle.until(() -> "用户8000".equals(mineHeader.getText().toString()));
        // The token is read before logout so it can be tried against the server afterwards.
        String token = UserManager.getInstance().getUserToken();

        main.getFragmentController().showFragment("icommon:fragment_account_info");
        // The account screen's view exists only after its fragment transaction runs, so the test
        // waits before reaching into it.
        Idle.until(() -> main.getFragmentController().getCurrentFragment().getView() != null);
        main.getFragmentController().getCurrentFragment().getView().findViewById(R.id.btn_logout).performClick();
        // The logout button opens a ConfirmDialog fragment, and its positive button confirms the
        // logout.
        Idle.until(() -> main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        ((ConfirmDialog) main.getSupportFragmentManager().findFragmentByTag("ConfirmDialog")).getDialog()
                .findViewById(R.id.btn_positive).performClick();
        // Both conditions must hold: the header is back to the login prompt, and the stub saw
        // exactly one logout call.
        Idle.until(() -> "点击登录".equals(mineHeader.getText().toString())
                && WebServiceEndpoints.of(server).hits("api/account/logout") == 1);
        // the server no longer knows the session's token
        Idle.until(() -> {
            HttpURLConnection account = (HttpURLConnection) new URL(server.baseUrl() + "api/account").openConnection();
            account.setRequestProperty("Authorization", "Bearer " + token);
            // Any answer other than 401 keeps the loop polling until Idle's time limit.
            return account.getResponseCode() == 401;
        });
    }
}

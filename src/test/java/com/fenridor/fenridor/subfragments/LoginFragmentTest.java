/*
 * Tests the login screen that MainActivity shows while the phone is on the portal Wi-Fi. setUp
 * starts the StubServer, points UrlProvider at it and registers one account. It then opens
 * MainActivity via StartPath, joins the portal Wi-Fi, calls showLogin and waits until
 * LoginFragment is the current fragment. tapLogin fills in the phone and a password and taps the
 * button. The right password must log in, trigger a version check and leave the app's push token
 * on the server's record for the account. A wrong password must fail, and the back button's
 * confirm dialog must then let the user leave the screen.
 */
package com.fenridor.fenridor.subfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.fenridor.fenridor.IcqApplication;
import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.icommon.dialog.ConfirmDialog;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.model.remote.VersionModel;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * On the portal Wi-Fi the login button logs in on the portal and the web service, which gets
 * the push token; a wrong password fails.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private StubServer server;
    private MainActivity main;
    private LoginFragment login;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        WebServiceEndpoints.of(server).addUser("13800138000", "123456");
        main = StartPath.openMain();
        StartPath.joinPortalWifi();
        main.showLogin();
        Idle.until(() -> main.getFragmentController().getCurrentFragment() instanceof LoginFragment);
        login = (LoginFragment) main.getFragmentController().getCurrentFragment();
    }

    @After
    public void tearDown() throws Exception {
        StartPath.uploadUsage(server);
        StartPath.stop(server);
    }

    /**
     * The phone number is always that of the registered account; only the password differs between
     * the tests.
     */
    private void tapLogin(String password) {
        ((EditText) login.getView().findViewById(R.id.edittext_phone_number)).setText("13800138000");
        ((EditText) login.getView().findViewById(R.id.edittext_password)).setText(password);
        login.getView().findViewById(R.id.button_login).performClick();
    }

    @Test
    public void rightPasswordLogsIn() throws Exception {
        tapLogin("123456");
        // Idle.until is used because the login completes asynchronously; the success toast is
        // checked only after the logged-in state is set.
        Idle.until(() -> UserManager.getInstance().isLoggedIn());
        Idle.until(() -> main.getString(R.string.login_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800138000", UserManager.getInstance().getPhone());
        // after the login the version check reaches the server
        Idle.until(() -> VersionModel.instance.peekData() != null);
        // and the push token that the app registered at its start is reported for the account
        assertEquals(44, IcqApplication.deviceToken.length());
        // Waits until the push token stored on the server for the account equals the one the app
        // holds, the token whose length is checked just above.
        Idle.until(() -> IcqApplication.deviceToken.equals(
                WebServiceEndpoints.of(server).users.get("13800138000").pushToken));
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        tapLogin("654321");
        // Waits until the login button is enabled again, which the test takes as the end of the
        // failed attempt.
        Idle.until(() -> login.getView().findViewById(R.id.button_login).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertFalse(UserManager.getInstance().isLoggedIn());

        // the back button asks whether to go on without logging in; yes leaves the login screen
        login.getView().findViewById(R.id.fragment_back_btn).performClick();
        // Idling commits the confirm dialog fragment, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog question = (ConfirmDialog) login.getChildFragmentManager().findFragmentByTag("ConfirmDialog");
        // Tapping the positive button must replace LoginFragment as the current fragment.
        question.getDialog().findViewById(R.id.btn_positive).performClick();
        Idle.until(() -> !(main.getFragmentController().getCurrentFragment() instanceof LoginFragment));
    }
}

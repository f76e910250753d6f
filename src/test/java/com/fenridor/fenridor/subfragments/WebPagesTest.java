/*
 * Tests the in-app web fragments shown in DisclaimerActivity, where Robolectric's WebView shadow
 * records loads and script calls instead of running pages. setUp starts the StubServer, points
 * UrlProvider at it, calls initNetwork on the application and registers four web fragment tags.
 * openBridgePage shows the JsBridge fragment, waits for the URL with appended parameters to load,
 * then fires onPageFinished. callBridge sends a handler message through the bridge and returns the
 * last evaluated JavaScript. logIn registers an account on the server and logs in with a
 * LoginPresenter that has the page attached as its view, so the login reaches the page.
 */
package com.fenridor.fenridor.subfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.activity.DisclaimerActivity;
import com.fenridor.fenridor.mvp.presenter.LoginPresenter;
import com.fenridor.fenridor.mvp.view.LoginView;
import com.fenridor.icommon.WFTApplication;
import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.BiEndpoints;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/** The in-app web pages, opened by tag as MainActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /** A host the JsBridge page trusts (nothing is fetched: the WebView shadow only records). */
    private static final String TRUSTED_PAGE = "http://h5.cityportal.example/page?x=1";

    private StubServer server;
    /**
     * Kept so a test can pause the activity and move the app to the background.
     */
    private ActivityController<DisclaimerActivity> screen;
    private DisclaimerActivity activity;
    private FragmentSwitcher controller;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        // as MainActivity does once the disclaimer is accepted
        ((WFTApplication) RuntimeEnvironment.getApplication()).initNetwork();
        screen = Robolectric.buildActivity(DisclaimerActivity.class).setup();
        activity = screen.get();
        controller = activity.getFragmentController();
        HashMap<String, Class> tags = new HashMap<>();
        tags.put("tag_webview", IShanghaiWebFragment.class);
        tags.put("tag_web", WebFragment.class);
        tags.put("tag_custom_webview", CustomWebFragment.class);
        tags.put("tag_user_agreement", UserAgreementFragment.class);
        // The controller creates fragments only for these four tags.
        controller.setFragmentTags(tags);
    }

    @After
    public void tearDown() {
        StartPath.stop(server);
    }

    /**
     * The sleep comes first so that work on other threads can post its results before the main
     * looper is idled.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the JsBridge page and says the Wi-Fi is online until its first load happened. */
    private IShanghaiWebFragment openBridgePage(String url) throws InterruptedException {
        // The argument array is the URL to load followed by the title.
        controller.showFragmentWithArgs("tag_webview", new String[]{url, "标题"}, null);
        IShanghaiWebFragment page = (IShanghaiWebFragment) controller.getCurrentFragment();
        // Up to 200 rounds of about 20 ms each, stopping as soon as a URL with udid= has loaded.
        for (int i = 0; i < 200 && !loaded(page); i++) {
            try {
                MLocalReceiver.emitWifiStatus(1);
            } catch (NullPointerException notConnectedYet) {
                // the status stream connects on an io thread
            }
            idle();
        }
        assertTrue(loaded(page));
        // the page finished loading: the bridge script goes in
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, shadowOf(page.webView).getLastLoadedUrl());
        return page;
    }

    /**
     * A load counts only if its URL contains udid=, a parameter the fragment appends, so a load of
     * the bare URL does not count.
     */
    private static boolean loaded(IShanghaiWebFragment page) {
        String url = shadowOf(page.webView).getLastLoadedUrl();
        return url != null && url.contains("udid=");
    }

    /** Calls a bridge handler as the page's script would and returns the JS that answers it. */
    private static String callBridge(IShanghaiWebFragment page, String handler, String data) throws InterruptedException {
        ShadowWebView web = shadowOf(page.webView);
        // The bridge's page interface is registered on the WebView under INTERFACE_NAME; the test
        // fetches it from the shadow to play the page's side.
        BridgeWebView.PageInterface bridge = (BridgeWebView.PageInterface) web.getJavascriptInterface(BridgeWebView.INTERFACE_NAME);
        // The data is quoted as a JSON string inside the message, so {"needLogin":"0"} is sent as
        // the string "{\"needLogin\":\"0\"}"; callbackId cb lets the answer be recognised.
        bridge.send("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"cb\",\"data\":" + org.json.JSONObject.quote(data) + "}");
        idle();
        return web.getLastEvaluatedJavascript();
    }

    /** Logs the test user in through the login screen's presenter, reporting to the page. */
    private void logIn(LoginView page) throws InterruptedException {
        WebServiceEndpoints.of(server).addUser("13800138000", "pass1234");
        UserManager.getInstance().setPhone("13800138000");
        UserManager.getInstance().setPassword("pass1234");
        LoginPresenter presenter = new LoginPresenter();
        // Attaching the page as the presenter's LoginView makes the presenter report login changes
        // to the page.
        presenter.attachView(page, 4);
        presenter.login();
        // Waits up to 300 rounds for getWsStatus to reach 1, the status the assertion then
        // requires.
        for (int i = 0; i < 300 && presenter.getWsStatus() != 1; i++) {
            idle();
        }
        assertEquals(1, presenter.getWsStatus());
        // Detached after the login, so the presenter reports nothing further to the page.
        presenter.detachView();
    }

    @Test
    public void webTagLoadsUrlWithAppendedParameters() throws Exception {
        IShanghaiWebFragment page = openBridgePage(TRUSTED_PAGE);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The parameters are joined with & because TRUSTED_PAGE already has a query, ?x=1.
        assertTrue(url, url.startsWith(TRUSTED_PAGE + "&udid="));
        assertTrue(url, url.contains("&networkType="));

        // a second on the page, then the app goes to the background: the page's view record on
        // the BI server carries that second
        Thread.sleep(1000);
        screen.pause();
        // Polls up to 200 times, 50 ms apart (about 10 s), for that record.
        for (int i = 0; i < 200 && !pageViewOfASecond(); i++) {
            Thread.sleep(50);
        }
        assertTrue(pageViewOfASecond());
    }

    private static boolean pageViewOfASecond() {
        // A record matches when its activities field starts with "WebFragment: " followed by the
        // page URL, and its duration is 1000 ms or more.
        for (JsonObject record : BiEndpoints.received("postActivityLog")) {
            if (record.get("activities").getAsString().startsWith("WebFragment: " + TRUSTED_PAGE)
                    && record.get("duration").getAsLong() >= 1000) return true;
        }
        return false;
    }

    @Test
    public void getUserInfoAnswersLoggedOutThenLoggedInUser() throws Exception {
        IShanghaiWebFragment page = openBridgePage(TRUSTED_PAGE);
        String answer = callBridge(page, "getUserInfo", "{\"needLogin\":\"0\"}");
        // Before the login, the answer carries 未登录 and the callback id cb.
        assertTrue(answer, answer.contains("未登录") && answer.contains("cb"));

        logIn(page);
        // the login change went to the page's updateUserInfo handler
        String update = shadowOf(page.webView).getLastEvaluatedJavascript();
        // The login change is pushed to the page's updateUserInfo handler with the user's id,
        // "open-" followed by the phone.
        assertTrue(update, update.contains("updateUserInfo") && update.contains("open-13800138000"));

        answer = callBridge(page, "getUserInfo", "{}");
        // After the login, the same handler answers 成功 with that id.
        assertTrue(answer, answer.contains("成功") && answer.contains("open-13800138000"));
    }

    @Test
    public void openViewOnUntrustedHostAnswersHostLimit() throws Exception {
        // The server's own page is not a trusted host, so openView must answer with -2.
        IShanghaiWebFragment page = openBridgePage(server.baseUrl() + "app/page/a.html");
        String answer = callBridge(page, "openView", "{\"actionType\":\"1\"}");
        assertTrue(answer, answer.contains("-2"));
    }

    @Test
    public void cityportalCloseUrlClosesTheScreen() throws Exception {
        IShanghaiWebFragment page = openBridgePage(TRUSTED_PAGE);
        WebView web = page.webView;
        // shouldOverrideUrlLoading must claim the cityportal close URL; after idling, the activity
        // must be finishing.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cityportal://h5/page/close"));
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clientAgentOpenViewLoadsThePage() throws Exception {
        // WebFragment, unlike the bridge page, exposes an ISHClientAgent JavaScript interface.
        controller.showFragmentWithArgs("tag_web", new String[]{server.baseUrl() + "app/page/a.html", "a"}, null);
        WebFragment page = (WebFragment) controller.getCurrentFragment();
        Object agent = shadowOf(page.webView).getJavascriptInterface("ISHClientAgent");
        String target = server.baseUrl() + "app/page/b.html";
        ((WebFragment.WebJSInterface) agent).invokeMethod("openView", "{\"actionParam\":\"" + target + "\"}");
        idle();
        assertEquals(target, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void clientAgentHandsTheUserOnlyToTrustedPages() throws Exception {
        String untrusted = server.baseUrl() + "app/page/a.html";
        controller.showFragmentWithArgs("tag_web", new String[]{untrusted, "a"}, null);
        WebFragment page = (WebFragment) controller.getCurrentFragment();
        WebView web = page.webView;
        // The user is logged in first, so only the page's host decides whether the user is handed
        // over.
        logIn(page);
        WebFragment.WebJSInterface agent = (WebFragment.WebJSInterface) shadowOf(web).getJavascriptInterface("ISHClientAgent");

        for (String url : new String[]{untrusted, TRUSTED_PAGE}) {
            // onPageFinished is called with each URL in turn before the agent is asked for the
            // user.
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            agent.invokeMethod("getUserInfo", "{\"callback\":\"cb\"}");
            idle();
            String answer = shadowOf(web).getLastEvaluatedJavascript();
            // The user's id appears in the answer exactly when the URL is TRUSTED_PAGE: absent for
            // the server's page, present for the trusted one.
            assertEquals(answer, url.equals(TRUSTED_PAGE), answer.contains("open-13800138000"));
        }
    }

    @Test
    public void privacyPageLoadsItsAsset() throws Exception {
        controller.showFragmentWithArgs("tag_custom_webview",
                new String[]{"file:///android_asset/private.html", "隐私政策"}, null);
        CustomWebFragment page = (CustomWebFragment) controller.getCurrentFragment();
        WebView web = page.getView().findViewById(com.fenridor.fenridor.R.id.qmuiWebView);
        assertEquals("file:///android_asset/private.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset confirms that private.html exists in the app's assets.
        InputStream asset = activity.getAssets().open("private.html");
        assertNotNull(asset);
        asset.close();
    }

    @Test
    public void userAgreementLoadsTheServersTermsPage() throws Exception {
        controller.showFragment("tag_user_agreement");
        WebView web = controller.getCurrentFragment().getView().findViewById(com.fenridor.fenridor.R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The terms page is base URL plus app/terms.html.
        assertEquals(server.baseUrl() + "app/terms.html", url);
        // the page that a real WebView fetches (Robolectric's only records the URL)
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}

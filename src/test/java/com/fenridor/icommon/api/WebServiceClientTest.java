/*
 * Checks ApiClient and UserManager against the stub web service: login success and failure,
 * persistence across an application restart, caching of a GET, the version query, and a feedback
 * upload with an image. Each test gets a new server holding one user. Asynchronous calls report
 * through StartPath.into into an AtomicReference. await then idles the main looper until that
 * reference is filled, since work posted to that looper only runs when it is idled.
 */
package com.fenridor.icommon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenridor.fenridor.StartPath;
import com.fenridor.icommon.jsondata.base.BaseInfo;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.FeedbackInfo;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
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
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The web-service client and the account store against the stub server's web service. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "pass1234";

    private StubServer server;
    private WebServiceEndpoints service;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        service = WebServiceEndpoints.of(server);
        service.addUser(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the subscriber got its answer or its error. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Runs up to 500 rounds of idling and sleeping 10 ms, about five seconds, before failing
        // with "no answer". The sleep gives background threads time to finish the request.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void loginWithRightPasswordKeepsTokenAndWrongPasswordReachesWSErrorMessage() throws Exception {
        LoginResponse response = StartPath.logIn(PHONE, PASSWORD);
        assertNotNull(response.getUserToken());
        assertEquals(PHONE, response.getUserInfo().getMobile());
        assertEquals(response.getUserToken(), UserManager.getInstance().getUserToken());

        AtomicReference<Object> result = new AtomicReference<>();
        ApiClient.getInstance().login(PHONE, "wrong", false, StartPath.into(result));
        // A wrong password arrives through the same callback as a WSErrorResponse, carrying status
        // 401 and the server's message.
        WSErrorResponse error = (WSErrorResponse) await(result);
        assertEquals("用户名或密码错误", error.getMessage());
        assertEquals(401, error.getStatusCode());
    }

    @Test
    public void accountSurvivesRestartAndNoPlainPasswordIsStored() throws Exception {
        UserManager.getInstance().setPhone(PHONE);
        UserManager.getInstance().setPassword(PASSWORD);
        String token = StartPath.logIn(PHONE, PASSWORD).getUserToken();

        // Re-runs the application's onCreate so that the account is read back as on a fresh start.
        RuntimeEnvironment.getApplication().onCreate();

        UserManager restarted = UserManager.getInstance();
        assertEquals(PHONE, restarted.getPhone());
        assertEquals(PASSWORD, restarted.getPassword());
        assertEquals(token, restarted.getLoginResponse().getUserToken());
        // Every value in the account preferences must contain none of the plain password, phone or
        // token, yet getPhone and getPassword still return the originals, so the store must keep
        // them in a changed form.
        for (Map.Entry<String, ?> e : RuntimeEnvironment.getApplication()
                .getSharedPreferences("account", Context.MODE_PRIVATE).getAll().entrySet()) {
            String value = String.valueOf(e.getValue());
            assertFalse(e.getKey(), value.contains(PASSWORD) || value.contains(PHONE) || value.contains(token));
        }
    }

    @Test
    public void cachedGetIsAnsweredFromCacheWithinItsMaxAge() throws Exception {
        String path = "api/info/weather/chongqing/details";
        AtomicReference<Object> first = new AtomicReference<>();
        // 60000 is the cache max age. The second request is made only after the first has
        // answered, so it can be served from the cache and the stub counts a single hit.
        ApiClient.getInstance().request(path, WeatherInfo.class, null, 60000, false, StartPath.into(first));
        AtomicReference<Object> second = new AtomicReference<>();
        await(first);
        ApiClient.getInstance().request(path, WeatherInfo.class, null, 60000, false, StartPath.into(second));
        // Calling await on first again just returns the value that is already there.
        assertEquals(((WeatherInfo) await(first)).getTemp(), ((WeatherInfo) await(second)).getTemp());
        assertEquals(1, service.hits(path));
    }

    @Test
    public void versionCheckAndFeedbackWithImageReachTheServer() throws Exception {
        VersionModel.instance.clear();
        VersionModel.instance.load();
        AtomicReference<BaseInfo<VersionNewModel>> version = new AtomicReference<>();
        // VersionModel gives no callback here, so the loop polls peekData while idling, and await
        // then fails if it never got set.
        for (int i = 0; i < 500 && version.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            version.set(VersionModel.instance.peekData());
            Thread.sleep(10);
        }
        assertEquals(service.latestVersion, await(version).getData().getLastVersion());
        // The first recorded version query must carry the app id from ApiConfig, the device OS and
        // some version value.
        Map<String, String> query = service.versionQueries.get(0);
        assertEquals(ApiConfig.APP, query.get("app"));
        assertEquals("android", query.get("deviceOs"));
        assertNotNull(query.get("version"));

        FeedbackInfo info = new FeedbackInfo();
        info.setContent("连不上网");
        info.setCategory("wifi");
        info.setAddress("浦东图书馆");
        info.setPhone(PHONE);
        // A small fixed byte array is sent as the only image, and the stub must store it byte for
        // byte.
        byte[] image = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        AtomicReference<Object> result = new AtomicReference<>();
        ApiClient.getInstance().submitIssue(info, Arrays.asList(image), StartPath.into(result));
        assertTrue(await(result) instanceof BaseResponse);

        // The first stored feedback keeps the form fields by name and the images as byte arrays.
        WebServiceEndpoints.Feedback stored = service.feedback.get(0);
        assertEquals("连不上网", stored.fields.get("content"));
        assertEquals("wifi", stored.fields.get("category"));
        assertEquals("浦东图书馆", stored.fields.get("address"));
        assertEquals(PHONE, stored.fields.get("phone"));
        assertEquals(1, stored.images.size());
        assertTrue(Arrays.equals(image, stored.images.get(0)));
    }
}

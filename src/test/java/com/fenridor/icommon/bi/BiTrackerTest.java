/*
 * Checks that BiTracker.onEvent posts an event to the stub BI endpoint when the server is up. When
 * the server is down, it writes the event to eventInfo.cache in the app's cache directory, and
 * CacheUploader.uploadCache later sends the cached list and removes the file. Received records are
 * polled through BiEndpoints.received by method name and event id, because sending happens off the
 * test thread.
 */
package com.fenridor.icommon.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.BiEndpoints;
import com.fenridor.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.wbtech.bi.CacheUploader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** BiTracker events go to the BI server, or to a cache file that CacheUploader sends later. */
@RunWith(RobolectricTestRunner.class)
public class BiTrackerTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventReachesTheBiServerWithAppKeyAndEventId() throws Exception {
        BiTracker.onEvent(app, "share_content_page", "weather", 2);

        JsonObject event = awaitEvent("postEvent", "share_content_page");
        assertEquals("fenridor-bi-app-key_3", event.get("appkey").getAsString());
        assertEquals("weather", event.get("label").getAsString());
        assertEquals(2, event.get("acc").getAsInt());
    }

    @Test
    public void eventIsCachedWhileServerIsDownAndUploadedLater() throws Exception {
        // A server that is started and stopped at once gives a base URL that nothing listens on,
        // so the send fails and the event goes to the cache.
        StubServer down = new StubServer().start();
        down.stop();
        UrlProvider.getInstance().setBaseUrl(down.baseUrl());

        BiTracker.onEvent(app, "user_login", "offline", 1);

        File cache = new File(app.getCacheDir(), "eventInfo.cache");
        // Polls up to 200 times at 50 ms, about ten seconds, for the file to exist and contain the
        // event id.
        for (int i = 0; i < 200 && !(cache.exists() && read(cache).contains("user_login")); i++) {
            Thread.sleep(50);
        }
        assertTrue(read(cache).contains("user_login"));

        // The base URL is set back to the running server before the upload, or the cached upload
        // would fail as well.
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        CacheUploader.uploadCache(app);

        JsonObject event = awaitEvent("postEventInfoList", "user_login");
        assertEquals("fenridor-bi-app-key_3", event.get("appkey").getAsString());
        assertFalse(cache.exists());
    }

    private static String read(File f) throws Exception {
        // A missing file reads as an empty string, so the polling condition can call this before
        // the file exists.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Returns the first record for eventId from the named endpoint, retrying for about ten seconds
     * before failing with the method and event id in the message.
     */
    private static JsonObject awaitEvent(String method, String eventId) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (JsonObject record : BiEndpoints.received(method)) {
                if (eventId.equals(record.get("event_identifier").getAsString())) return record;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + method + " record for " + eventId);
    }
}

/*
 * Checks that StatsReporter uploads a recorded portal-login usage entry and a stats record
 * carrying the account to a local StubServer. The application's network start runs before the
 * reporter is used. The upload is asynchronous, so the test polls the server's LibraryEndpoints
 * lists while draining the main looper, then checks the log type, its duration and the reported
 * user.
 */
package com.fenridor.icommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenridor.icommon.WFTApplication;
import com.fenridor.icommon.jsondata.enumtype.UsageType;
import com.fenridor.icommon.jsondata.usageinfo.InfoObject;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.LibraryEndpoints;
import com.fenridor.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The usage and stats upload through the web-service client. */
@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {
    /**
     * Started fresh for each test; UrlProvider points the clients at it in setUp.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadReachesServerWithTheRecordedLogin() throws Exception {
        // the network start (after the disclaimer) starts the monitor and the upload timer
        ((WFTApplication) RuntimeEnvironment.getApplication()).initNetwork();
        StatsReporter reporter = StatsReporter.getInstance();
        // The account set here is what the stats record reports as its user.
        reporter.setAccount("13700137000");
        InfoObject login = new InfoObject();
        login.setType(UsageType.portalLogin);
        // The duration assertion below relies on this start time lying 1500 ms in the past.
        login.setTime(new Date(System.currentTimeMillis() - 1500));
        login.setSuccessful(true);
        reporter.recordLoginResult(login);
        reporter.sendInfoToServer();

        LibraryEndpoints stats = LibraryEndpoints.of(server);
        // Up to 500 rounds of 10 ms, about five seconds, until both the usage and the stats lists
        // have an entry; the assertions run even if the wait runs out.
        for (int i = 0; i < 500 && (stats.usage.isEmpty() || stats.stats.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, stats.usage.size());
        // Each usage upload carries a logs array; its first entry is the login recorded above.
        JsonObject log = stats.usage.get(0).getAsJsonArray("logs").get(0).getAsJsonObject();
        assertEquals("portalLogin", log.get("type").getAsString());
        assertTrue(log.get("duration").getAsLong() >= 1500);

        JsonObject data = stats.stats.get(0);
        assertEquals("13700137000", data.getAsJsonObject("general").getAsJsonObject("info").get("user").getAsString());
    }
}

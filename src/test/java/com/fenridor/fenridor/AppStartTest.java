/*
 * Boots the manifest's application under Robolectric against a local stub server and checks what
 * its startup leaves behind. It also scans the main sources for permission constants and checks
 * each one against the manifest. The stub server is started once for the class, and its base URL
 * is handed to UrlProvider before any test, so the application's calls, such as the analytics page
 * upload, reach it. The server is stopped after the last test. awaitPage polls what the stub's BI
 * endpoint received until the wanted page view shows up.
 */
package com.fenridor.fenridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import com.fenridor.icommon.WFTApplication;
import com.fenridor.icommon.bi.BiTracker;
import com.fenridor.icommon.bitmap.BitmapLoader;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;
import com.fenridor.stubserver.BiEndpoints;
import com.fenridor.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.umeng.commonsdk.UMConfigure;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** The application named in the manifest starts and sets everything up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Shared by both tests: created in startServer and stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
        // Pointing UrlProvider at the stub makes the page-view upload land where awaitPage looks
        // for it.
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void applicationFromManifestRunsOnCreateToItsEnd() throws Exception {
        // Robolectric creates the manifest's application class for the test, so this cast also
        // checks that the manifest names IcqApplication.
        IcqApplication app = (IcqApplication) RuntimeEnvironment.getApplication();
        assertNotNull(WFTApplication.getAppComponent(app));
        // The device id must be exactly 32 characters long.
        assertEquals(32, DeviceHelper.getInstance().getUdid().length());
        assertNotNull(BitmapLoader.getInstance().getDrawable("ich_link_bg"));
        assertTrue(UMConfigure.getInitStatus());

        // analytics: BiAgent was set up with the BI key and the channel code of the manifest's
        // placeholder channel (unknown: 3); a page view reaches the BI server under that key
        BiTracker.startPage(app, "AppStartTest");
        BiTracker.endPage(app, "AppStartTest");
        // Waits up to 200 polls, 50 ms apart (about 10 s), before failing.
        JsonObject page = awaitPage("AppStartTest");
        assertEquals("fenridor-bi-app-key_3", page.get("appkey").getAsString());

        // After initNetwork is called here, the network monitor singleton must exist.
        app.initNetwork();
        assertNotNull(WFTNetworkMonitor.instance());
    }

    @Test
    public void manifestDeclaresEachPermissionTheCodeAsksFor() throws Exception {
        IcqApplication app = (IcqApplication) RuntimeEnvironment.getApplication();
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Captures the constant's simple name: Manifest.permission.CAMERA yields CAMERA, which is
        // then looked up as android.permission.CAMERA among the requested permissions.
        Pattern asked = Pattern.compile("Manifest\\.permission\\.(\\w+)");
        // The path is relative, so the walk, which includes subfolders, runs from the module
        // directory the tests start in.
        for (Path file : Files.walk(Paths.get("src/main/java")).filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
            Matcher m = asked.matcher(new String(Files.readAllBytes(file), "UTF-8"));
            while (m.find()) {
                assertTrue(file + ": " + m.group(1), declared.contains("android.permission." + m.group(1)));
            }
        }
    }

    /**
     * Each pass rereads everything the endpoint has received so far, so records for other pages
     * are skipped, not consumed, and the first record whose activities field equals page is
     * returned.
     */
    private static JsonObject awaitPage(String page) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (JsonObject record : BiEndpoints.received("postActivityLog")) {
                if (page.equals(record.get("activities").getAsString())) return record;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no page record for " + page);
    }
}

/*
 * Drives the splash screen against a fresh stub server for each test. setUp builds LoadingActivity
 * and waits until the countdown text begins with 跳过, then checks that the ad view is visible and
 * that exactly one ad request reached the server. Each test then waits for, or forces, the start
 * of the next screen. assertMainStarted checks that the started intent targets MainActivity and
 * that the splash is finishing.
 */
package com.fenridor.fenridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.R;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash shows the ad server's ad with a skip countdown, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private StubServer server;
    private LoadingActivity splash;
    private TextView countDown;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        countDown = (TextView) splash.findViewById(R.id.tv_count_down);
        // the ad's image has come and the countdown runs
        Idle.until(() -> countDown.getText().toString().startsWith("跳过"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.giv_launcher).getVisibility());
        assertEquals(1, WebServiceEndpoints.of(server).hits("ads/tianyi/"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void countdownEndsInMainScreen() throws Exception {
        // Right after setUp the countdown still shows its first value, 5.
        assertEquals("跳过5", countDown.getText().toString());
        Idle.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The last text shown before MainActivity starts is 1, so the switch happens as the count
        // leaves 1 rather than after showing 0.
        assertEquals("跳过1", countDown.getText().toString());
        assertMainStarted();
    }

    @Test
    public void skipOpensMainScreenAtOnce() throws Exception {
        countDown.performClick();
        assertMainStarted();
    }

    private void assertMainStarted() {
        // getNextStartedActivity removes the intent it returns, unlike the peek used while
        // waiting, so each test reads it once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

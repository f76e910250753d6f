package com.fenridor.fenridor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.disclaimer.DisclaimerDialog;
import com.fenridor.fenridor.subfragments.MainFragment;
import com.fenridor.fenridor.util.LaunchPreferences;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;
import com.fenridor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J3: on the first run the main screen asks for the disclaimer; accepting it starts the network. */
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
        server.stop();
    }

    @Test
    public void firstRunShowsDisclaimerAndAcceptStartsNetwork() throws Exception {
        WFTNetworkMonitor before = WFTNetworkMonitor.instance();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DisclaimerDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_disclaimer_accept).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(WFTNetworkMonitor.instance());
        assertNotSame(before, WFTNetworkMonitor.instance());
        assertFalse(LaunchPreferences.isFirstOpen(main));
        Idle.until(() -> main.getFragmentController().getCurrentFragment() instanceof MainFragment);
    }
}

package com.fenridor.fenridor.subfragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.icommon.db.AppBeanDao;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.WebServiceEndpoints;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;

/** J7: once the connect button has logged in on the portal, home shows the server's apps and temperature. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        StartPath.uploadUsage(server);
        server.stop();
    }

    @Test
    public void connectButtonLoadsAppsAndTemperature() throws Exception {
        WebServiceEndpoints.of(server).addUser("13800138000", "123456");
        UserManager.getInstance().setPhone("13800138000");
        UserManager.getInstance().setPassword("123456");
        MainActivity main = StartPath.openMain();
        StartPath.joinPortalWifi();
        HomeFragment home = null;
        for (Fragment f : main.getFragmentController().getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        TextView linkName = (TextView) home.getView().findViewById(R.id.tv_link_name);
        Idle.until(() -> "I-Chongqing连接中".equals(linkName.getText().toString()));

        home.getView().findViewById(R.id.iv_connect).performClick();
        RecyclerView grid = (RecyclerView) home.getView().findViewById(R.id.layout_main_recycler);
        TextView temperature = (TextView) home.getView().findViewById(R.id.tvTemperature);
        Idle.until(() -> grid.getAdapter().getItemCount() == 4 && temperature.length() > 0);
        assertEquals("I-Chongqing场点", linkName.getText().toString());

        String url = server.baseUrl() + "api/info/weather/chongqing/details";
        int temp = new JsonParser().parse(new InputStreamReader(new URL(url).openStream())).getAsJsonObject().get("temp").getAsInt();
        assertEquals(temp + "°C", temperature.getText().toString());
        // the grid shows the server's apps and keeps them in the ORMLite cache
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals("天气", ((TextView) grid.getChildAt(0).findViewById(R.id.textview_title)).getText().toString());
        assertEquals(4, AppBeanDao.getInstance(main).findAll().size());
    }
}

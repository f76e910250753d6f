/*
 * Drives the home screen through the portal login that its connect button starts, then checks what
 * the screen loads from the StubServer. setUp starts the server, points UrlProvider at it, and
 * registers an account there. It also stores the same phone and password in UserManager, so the
 * connect tap can log in without any typing. connect opens MainActivity via StartPath, joins the
 * portal Wi-Fi, finds the HomeFragment among the current fragment's children, waits for the
 * connecting label and taps connect. Each test then waits with Idle.until for the app grid, the
 * temperature or the banners; tearDown uploads usage and stops the server through StartPath.
 */
package com.fenridor.fenridor.subfragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.StartPath;
import com.fenridor.fenridor.activity.MainActivity;
import com.fenridor.icommon.db.AppBeanDao;
import com.fenridor.icommon.fragment.management.FragmentSwitcher;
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

/** Once the connect button has logged in on the portal, home shows the server's apps, temperature and banners. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Started fresh for each test in setUp and handed to StartPath in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        WebServiceEndpoints.of(server).addUser("13800138000", "123456");
        // The stored credentials match the account added on the server just above, which is what
        // lets the connect tap log in.
        UserManager.getInstance().setPhone("13800138000");
        UserManager.getInstance().setPassword("123456");
    }

    @After
    public void tearDown() throws Exception {
        StartPath.uploadUsage(server);
        StartPath.stop(server);
    }

    /** Home on the portal Wi-Fi, its connect button tapped (the phone keeps the account's password). */
    private static HomeFragment connect() throws Exception {
        MainActivity main = StartPath.openMain();
        StartPath.joinPortalWifi();
        HomeFragment home = null;
        // The home screen is a child of the current fragment, so that fragment's child manager is
        // searched; if several HomeFragments were present, the last one found would be used.
        for (Fragment f : main.getFragmentController().getCurrentFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        TextView linkName = (TextView) home.getView().findViewById(R.id.tv_link_name);
        // The tap is held back until the label shows the connecting text, so the click lands after
        // the screen has picked up the portal Wi-Fi.
        Idle.until(() -> "I-Chongqing连接中".equals(linkName.getText().toString()));
        home.getView().findViewById(R.id.iv_connect).performClick();
        return home;
    }

    @Test
    public void connectButtonLoadsAppsAndTemperature() throws Exception {
        HomeFragment home = connect();
        TextView linkName = (TextView) home.getView().findViewById(R.id.tv_link_name);
        RecyclerView grid = (RecyclerView) home.getView().findViewById(R.id.layout_main_recycler);
        TextView temperature = (TextView) home.getView().findViewById(R.id.tvTemperature);
        // Both conditions are awaited together: exactly four app tiles, which is also the number
        // the cache check below expects, and any temperature text at all.
        Idle.until(() -> grid.getAdapter().getItemCount() == 4 && temperature.length() > 0);
        // Once the apps have loaded, the label has changed from the connecting text to the site
        // name.
        assertEquals("I-Chongqing场点", linkName.getText().toString());

        String url = server.baseUrl() + "api/info/weather/chongqing/details";
        // The expected temperature is read straight from the server's weather endpoint, so the
        // test does not depend on the value served; a temp of 23, for example, must show as
        // "23°C".
        int temp = new JsonParser().parse(new InputStreamReader(new URL(url).openStream())).getAsJsonObject().get("temp").getAsInt();
        assertEquals(temp + "°C", temperature.getText().toString());
        // the grid shows the server's apps and keeps them in the ORMLite cache
        grid.measure(0, 0);
        // The RecyclerView creates no child rows until it is measured and laid out; 1000 by 1000
        // leaves room for the first tile.
        grid.layout(0, 0, 1000, 1000);
        assertEquals("天气", ((TextView) grid.getChildAt(0).findViewById(R.id.textview_title)).getText().toString());
        // findAll on the DAO confirms that the same four apps were written to the local ORMLite
        // cache.
        assertEquals(4, AppBeanDao.getInstance(home.getActivity()).findAll().size());
    }

    @Test
    public void connectLoadsBannersAndABannerTapOpensItsPage() throws Exception {
        HomeFragment home = connect();
        // a dot and a ticker line a banner
        ViewGroup dots = (ViewGroup) home.getView().findViewById(R.id.dotsLinearLayout);
        ViewGroup news = (ViewGroup) home.getView().findViewById(R.id.avvNews);
        // Three dots and three ticker lines are expected, one of each per banner from the server.
        Idle.until(() -> dots.getChildCount() == 3 && news.getChildCount() == 3);

        // the pager starts at item 10000, the server's banner 10000 % 3
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.guideViewpager);
        // Measured and laid out at an exact 720 by 240, so the pager creates its page views and
        // has a scroll position.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 240);
        // Of the pages the pager keeps alive, the visible one is the page whose left edge equals
        // the current scroll offset; only that page's image is tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).findViewById(R.id.imageView).performClick();
        }
        // 10000 % 3 is 1, so the expected URL is that of the server's second banner, at index 1.
        String banner = WebServiceEndpoints.of(server).banners.get(10000 % 3).get("url").getAsString();
        FragmentSwitcher navigator = ((MainActivity) home.getActivity()).getFragmentController();
        // startsWith lets the app add parameters after the banner URL. String.valueOf turns a null
        // last URL into "null", so the check simply fails until something has loaded.
        Idle.until(() -> navigator.getCurrentFragment() instanceof IShanghaiWebFragment && String.valueOf(
                shadowOf(((IShanghaiWebFragment) navigator.getCurrentFragment()).webView).getLastLoadedUrl()).startsWith(banner));
    }
}

/*
 * Exercises the site map fragment against sites and routes served by the StubServer, with AMap
 * shadowed by ShadowAMap. Tests read the markers the map has been given from ShadowAMap.markers
 * and set the region the map reports through ShadowAMap.visible. They also fire camera changes
 * through ShadowAMap.cameraListener. These are static and shared across tests, so setUp clears the
 * markers and resets the region before showing the map fragment inside DisclaimerActivity. Each
 * test starts by waiting for site markers with siteMarkerTitles. The two route tests run with
 * Conscrypt off and open AmapEndpoints.routeSdkHere for the server, closing the returned socket in
 * finally.
 */
package com.fenridor.fenridor.subfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.activity.DisclaimerActivity;
import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.icommon.view.adapter.MvpAdapter;
import com.fenridor.imap.geodata.TreeItem;
import com.fenridor.imap.overlay.SelectionState;
import com.fenridor.stubserver.AmapEndpoints;
import com.fenridor.stubserver.StubServer;
import com.fenridor.stubserver.shadows.ShadowAMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The site map loads the stub's sites, clusters them by the visible region, lists nearby ones
 * and draws walk and bus routes to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMap.class, instrumentedPackages = "com.amap.api.maps.AMap")
public class IPDMapFragmentTest {
    private StubServer server;
    private IPDMapFragment map;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
        // markers and visible are static on ShadowAMap, so without this reset they would carry
        // over from the previous test.
        ShadowAMap.markers.clear();
        // zoomed out: all of the Chongqing area is in view
        ShadowAMap.visible = new LatLngBounds(new LatLng(22, 98), new LatLng(38, 118));
        DisclaimerActivity activity = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        FragmentSwitcher controller = activity.getFragmentController();
        // The controller builds fragments only from the tags it is given, so "tag_map" is mapped
        // to IPDMapFragment before showFragment is called with it.
        HashMap<String, Class> tags = new HashMap<>();
        tags.put("tag_map", IPDMapFragment.class);
        controller.setFragmentTags(tags);
        controller.showFragment("tag_map");
        map = (IPDMapFragment) controller.getCurrentFragment();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 300 rounds, each an idle of the main looper plus a 10 ms sleep. It stops at the
     * first round in which any titled marker other than the own-location marker exists and returns
     * those titles. After all rounds it returns an empty list. Untitled markers are skipped.
     */
    private static List<String> siteMarkerTitles() throws InterruptedException {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 300 && titles.isEmpty(); i++) {
            // Idling runs work posted to the main thread; the sleep gives loading on other threads
            // time to finish between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (MarkerOptions options : ShadowAMap.markers) {
                if (options.getTitle() != null && !options.getTitle().equals("我的位置")) {
                    titles.add(options.getTitle());
                }
            }
        }
        return titles;
    }

    @Test
    public void sitesClusterWhenZoomedOutAndSplitWhenZoomedIn() throws Exception {
        // With the whole area in view, all five sites merge into a single cluster marker whose
        // title carries the count.
        assertEquals("[5个站点]", siteMarkerTitles().toString());

        // Cleared so that only markers drawn for the new region are counted.
        ShadowAMap.markers.clear();
        // A region of about 0.015 degrees of latitude by 0.02 of longitude around the city centre.
        ShadowAMap.visible = new LatLngBounds(new LatLng(29.555, 106.54), new LatLng(29.57, 106.56));
        // No real map moves, so the camera change is fired by hand through the listener the shadow
        // kept, at zoom 16, making the fragment redraw its markers for the new visible region.
        ShadowAMap.cameraListener.onCameraChangeFinish(new CameraPosition(new LatLng(29.5625, 106.55), 16, 0, 0));
        List<String> titles = siteMarkerTitles();
        // Three separate markers are expected in place of the cluster, and the one for 两路口 may be
        // at any position, so all three positions are checked.
        assertEquals(3, titles.size());
        assertTrue(titles.toString(), titles.get(0).startsWith("两路口")
                || titles.get(1).startsWith("两路口") || titles.get(2).startsWith("两路口"));
    }

    @Test
    public void nearbyListIsOrderedByDistance() throws Exception {
        // The sites must have loaded before the location button can produce a nearby list.
        siteMarkerTitles();
        // locate me: with no fix yet the map centres on the default location
        map.getView().findViewById(R.id.location_set_icon).performClick();
        MvpAdapter adapter = (MvpAdapter) map.m_siteRecyclerView.getAdapter();
        // The wait ends only when the list has exactly three items and 人民广场 is first, or after 300
        // rounds.
        for (int i = 0; i < 300 && (adapter.getItemCount() != 3
                || !"人民广场".equals(((TreeItem) adapter.getItem(0)).getTitle())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(((TreeItem) adapter.getItem(i)).getTitle());
        }
        assertEquals("[人民广场, 大礼堂, 两路口]", names.toString());
        // The nearest item's type value is also lower than the second item's.
        assertTrue(((TreeItem) adapter.getItem(0)).getType() < ((TreeItem) adapter.getItem(1)).getType());
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void walkRouteToCloseSiteIsDrawn() throws Exception {
        // routeSdkHere returns a socket that must be closed, so everything after it runs in try
        // with the close in finally.
        ServerSocket amap = AmapEndpoints.routeSdkHere(server);
        try {
            siteMarkerTitles();
            RecyclerView list = map.m_siteRecyclerView;
            // Rows can be clicked only once the adapter has items.
            for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            list.measure(0, 0);
            // Measured and laid out so that child 0, the nearest site's row, exists as a view to
            // click.
            list.layout(0, 0, 480, 800);
            // the nearest site, about 110 m from the map's location: a walk
            list.getChildAt(0).performClick();
            String step = null;
            // Polls up to 1000 rounds (about 10 s) for a marker whose title starts with the walk
            // prefix and ends with the arrival text, the final step of a drawn walk route. Markers
            // are copied to a new list before scanning, so changes to the shared list during the
            // scan do not disturb the iteration.
            for (int i = 0; i < 1000 && step == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                for (MarkerOptions options : new ArrayList<>(ShadowAMap.markers)) {
                    if (options.getTitle() != null && options.getTitle().startsWith("步行")
                            && options.getTitle().endsWith("到达目的地")) {
                        step = options.getTitle();
                    }
                }
            }
            assertNotNull("no walk route drawn", step);
            // Once the route is drawn, the latest toast must be search_route_finished.
            assertEquals(map.getString(R.string.search_route_finished), ShadowToast.getTextOfLatestToast());
        } finally {
            amap.close();
        }
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void busRouteToFartherSiteDrawsItsBusLine() throws Exception {
        ServerSocket amap = AmapEndpoints.routeSdkHere(server);
        try {
            siteMarkerTitles();
            // 解放碑, 2.5 km east of the map's location: its panel's route button asks for a bus route
            map.showSiteInfo(new SelectionState(false, false, new TreeItem(106.5770, 29.5580, 1)));
            map.getView().findViewById(R.id.route_txt).performClick();
            List<String> stations = new ArrayList<>();
            for (int i = 0; i < 1000 && stations.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                stations.clear();
                for (MarkerOptions options : new ArrayList<>(ShadowAMap.markers)) {
                    if (options.getTitle() != null && options.getTitle().startsWith("181路-")) stations.add(options.getTitle());
                }
            }
            // the line from the stop nearest the location (人民广场) to the one at the site
            assertEquals("[181路-人民广场, 181路-解放碑步行街]", stations.toString());
        } finally {
            amap.close();
        }
    }
}

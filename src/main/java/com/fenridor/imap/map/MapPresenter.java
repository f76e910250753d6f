/*
 * Drives a map screen of sites read from a GeoJSON source: the data is fetched, built into a point
 * quadtree on the computation scheduler, and kept in a static soft-referenced cache that every
 * MapPresenter instance shares. Finished camera moves query the visible region of that tree for
 * clustered markers, while location changes query a small box around the user for a
 * distance-sorted site list fed to the adapter and panel. Selecting a site or marker asks AMap
 * route search for a walk or bus route chosen by distance, and the route listener draws the first
 * path found. attachMap must supply the map and overlay manager before markers or routes can
 * appear, and setAdapter must run before any nearby list is produced.
 */
package com.fenridor.imap.map;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.cocoahero.android.geojson.Feature;
import com.cocoahero.android.geojson.FeatureCollection;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.cocoahero.android.geojson.Point;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.net.ResultSubscriber;
import com.fenridor.icommon.view.adapter.MvpAdapter;
import com.fenridor.icommon.rx.LoggingSingleSubscriber;
import com.fenridor.icommon.rx.SubscribeHelper;
import com.fenridor.imap.algorithm.quadtree.QuadTreeNode;
import com.fenridor.imap.algorithm.geometry.BoundingBox;
import com.fenridor.imap.geodata.TreeItem;
import com.fenridor.imap.overlay.SelectionState;
import com.fenridor.imap.sitedata.SiteDataFetcher;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.pmw.tinylog.Logger;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static java.lang.Math.abs;

public class MapPresenter extends FragmentPresenter {
    /**
     * Fallback position used by createDefaultLocation.
     */
    private static final double DEFAULT_LAT = 29.56274;
    private static final double DEFAULT_LNG = 106.55181;
    /**
     * Longitude and latitude limits returned by createDefaultBounds, which become the quadtree's
     * root area when callers pass those bounds.
     */
    private static final double MIN_LNG = 105;
    private static final double MIN_LAT = 28;
    private static final double MAX_LNG = 111;
    private static final double MAX_LAT = 33.2;
    /**
     * Half-widths in degrees of the nearby search box; queryRoute also uses them: inside both it
     * walks, beyond four times either it gives up, and in between it takes a bus.
     */
    private static final double LNG_TOLERANCE = 0.01;
    private static final double LAT_TOLERANCE = 0.008;
    private static final String DEFAULT_LOCATION_TAG = "ish:default_location";
    private static final float DEFAULT_ZOOM = 17;
    private static final float MAX_ZOOM = 19;
    /**
     * Route search result code compared with rCode in routeListener; any other code hides the
     * panel.
     */
    private static final int RESULT_OK = 1000;

    /**
     * Shared by all presenters in the process; the soft reference lets the collector drop the tree
     * under memory pressure, after which getPointTree schedules a rebuild.
     */
    private static SoftReference<QuadTreeNode> cachedPointTree;

    /**
     * Last zoom reported by onCameraChangeFinish; it stays 0 until the first camera move finishes,
     * and updateLocation reuses it when recentring.
     */
    private float zoom = 0;
    /**
     * Set while a GeoJSON fetch or tree build runs so loadGeoJson ignores repeat calls; cleared on
     * fetch failure, on a result that is not a FeatureCollection, or once the tree is built.
     */
    private boolean loading = false;
    /**
     * Current user position; while null no route is queried and no nearby list is built.
     */
    private WFTLocation location;
    private final BoundingBox worldBounds;
    private TreeItem selectedItem = null;

    private AMap map;
    private SiteDataFetcher geoJsonLoader;
    private MapOverlayManager mapController;

    private MvpAdapter<TreeItem, ?> adapter;
    private boolean routeEnabled = true;
    private boolean showDetails = false;

    /**
     * Handles search results by drawing only the first returned path; the panel is shown only when
     * a path was drawn and hidden for an empty result or any other result code. Drive and ride
     * results are ignored.
     */
    RouteSearch.OnRouteSearchListener routeListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
            //公交
            try {
                if (rCode == RESULT_OK){
                    if (null != busRouteResult && null != busRouteResult.getPaths()
                            && busRouteResult.getPaths().size() > 0) {
                        BusPath busPath = busRouteResult.getPaths().get(0);
                        // Old routes are cleared only once a new path exists, so a failed search
                        // keeps the previous drawing.
                        mapController.clearRoutes();
                        mapController.showBusRoute(map,busPath,busRouteResult);
                        ((SitePanelView) getView()).setVisible(true);
                    }else {
                        ((SitePanelView) getView()).setVisible(false);
                    }
                }else {
                    ((SitePanelView) getView()).setVisible(false);
                }
            } catch (Exception e) {
                Logger.error(e);
            }

        }
        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
            try {
                if (rCode == RESULT_OK){
                    if (null != walkRouteResult && null != walkRouteResult.getPaths()
                            && walkRouteResult.getPaths().size() > 0) {
                        WalkPath walkPath = walkRouteResult.getPaths().get(0);
                        mapController.clearRoutes();
                        mapController.showWalkRoute(map,walkPath,walkRouteResult);
                        ((SitePanelView) getView()).setVisible(true);
                    }else {
                        ((SitePanelView) getView()).setVisible(false);
                    }
                }else {
                    ((SitePanelView) getView()).setVisible(false);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        }
        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
        }
    };

    /**
     * Argument order is longitude range then latitude range, the same order queryVisibleItems and
     * queryNearbyItems use.
     */
    public static final BoundingBox createDefaultBounds() {
        return new BoundingBox(MIN_LNG, MAX_LNG, MIN_LAT, MAX_LAT);
    }

    public static final WFTLocation createDefaultLocation(){
        WFTLocation location = new WFTLocation();
        location.setLatitude(DEFAULT_LAT);
        location.setLongitude(DEFAULT_LNG);
        return location;
    }

    /**
     * Routes are enabled and details hidden by default.
     */
    public MapPresenter(String geoJsonPath, BoundingBox worldBounds) {
        this(geoJsonPath, worldBounds, true, false);
    }

    public MapPresenter(String geoJsonPath, BoundingBox bounds, boolean routeEnabled, boolean showDetails) {
        geoJsonLoader = new SiteDataFetcher(geoJsonPath);

        worldBounds = bounds;
        // The cache is created only once per process; a later presenter keeps the existing tree
        // even if it was built with other bounds, while its own worldBounds is used for any
        // rebuild.
        if (cachedPointTree == null) {
            cachedPointTree = new SoftReference<>(new QuadTreeNode(bounds));
        }
        this.routeEnabled = routeEnabled;
        this.showDetails = showDetails;
    }

    /**
     * Clears drawn routes and the location marker before detaching; an exception, such as
     * mapController still being null when attachMap was never called, is logged so
     * super.detachView still runs.
     */
    @Override
    public void detachView() {
        try {
            mapController.clearRoutes();
            mapController.clearLocation();
        } catch (Exception e) {
            Logger.error(e);
        }
        super.detachView();
    }

    /**
     * Returns the cached tree, or, when the soft reference was cleared, schedules on the main
     * thread a rebuild that installs an empty tree with worldBounds, shows an error and refetches
     * the GeoJSON. Meanwhile it hands back a throwaway node with null bounds so callers never
     * receive null.
     */
    private QuadTreeNode getPointTree() {
        final QuadTreeNode root = cachedPointTree.get();
        if (root == null) {
            Logger.info("recreate PointQuadTree");
            SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber(){
                @Override
                public void onSuccess(Object result){
                    cachedPointTree = new SoftReference<>(new QuadTreeNode(worldBounds));
                    ((SitePanelView) getView()).showError();
                    loadGeoJson();
                }
            });
            return new QuadTreeNode(null);
        }
        return root;
    }

    /**
     * Records the selection that getSelectedItem exposes and makes the adapter redraw its rows.
     */
    private void selectItem(TreeItem item) throws Exception {
        selectedItem = item;
        adapter.notifyDataSetChanged();
    }

    public void setAdapter(MvpAdapter<TreeItem, ?> adapter) {
        this.adapter = adapter;
    }

    /**
     * Redraws every marker from scratch, so the location marker must be re-added after map.clear
     * wipes it.
     */
    private void showMarkers(ArrayList<TreeItem> items) {
        if (items != null && map != null) {
            try {
                // clear last marker first
                map.clear();
                if (this.location != null){
                    mapController.showLocation(map,this.location);
                }
                SelectionState state;
                LatLng loc;
                for (TreeItem item : items) {
                    int size = item.getCount();
                    // Points hold x as longitude and y as latitude; a single site uses them as
                    // they are, while a cluster of 3 whose summed latitude is 88.5 is placed at
                    // 29.5.
                    if (size == 1) {
                        loc = new LatLng(item.getLocation().y, item.getLocation().x);
                    } else if (size > 1){
                        // a cluster keeps the sum of its points' coordinates
                        loc = new LatLng(
                                item.getLocation().y / size,
                                item.getLocation().x / size);
                    } else {
                        // A count of 0 or below has no position to average and gets no marker.
                        continue;
                    }

                    MarkerOptions options = new MarkerOptions();
                    options.position(loc).draggable(false).visible(true);
                    mapController.configureMarker(item, size, options);
                    // Single sites carry their item and start unselected; clusters are marked
                    // selected and carry no item, which getInfoWindow reads back through
                    // marker.getObject.
                    state = new SelectionState();
                    if (size == 1) {
                        state.setSelected(false);
                        state.setItem(item);
                    } else {
                        state.setSelected(true);
                    }
                    Marker marker = map.addMarker(options);
                    marker.setObject(state);
                }
                mapController.pauseRoutes();
                // The list is emptied after drawing, so the caller's list holds nothing
                // afterwards.
                items.clear();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Runs one fetch at a time; on success the panel becomes scrollable and onGeoJsonLoaded builds
     * the tree, on failure scrolling is disabled and the loading flag reset so a later call can
     * retry.
     */
    public void loadGeoJson() {
        if (loading) {
            return;
        }
        loading = true;
        ((SitePanelView) getView()).showLoading();
        geoJsonLoader.fetchSiteData(new ResultSubscriber(){
            @Override
            public void onSuccess(Object object){
                handleLoaded((GeoJSONObject) object);
            }
            public void handleLoaded(GeoJSONObject result){
                ((SitePanelView) getView()).setScrollable(true);
                onGeoJsonLoaded(result);
            }
            @Override
            public void onFailed(Response response){
                ((SitePanelView) getView()).setScrollable(false);
                loading = false;
            }
        });
    }

    /**
     * Stores the location even when no map is attached yet, so later queries use it; with a map it
     * draws the location, moves the camera there at zoomLevel and rebuilds the nearby list.
     */
    public void moveToLocation(WFTLocation location, float zoomLevel) {
        this.location = location;
        if (this.location != null && map != null){
            try {
                mapController.showLocation(map, this.location);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(this.location.getLatitude(), this.location.getLongitude()), zoomLevel));
                this.loadNearbyItems(getPointTree());
            } catch (Exception e){
                Logger.error(e);
            }
        }
    }

    public void moveToLocation(WFTLocation location){
        moveToLocation(location, DEFAULT_ZOOM);
    }

    public void updateLocation(WFTLocation location) {
        try {
            // Acts only when the map is attached and the position changed by exact comparison, so
            // repeated identical fixes do nothing.
            if (map != null && (this.location == null
                    || this.location.getLatitude() != location.getLatitude()
                    || this.location.getLongitude() != location.getLongitude())){
                this.location = location;
                LatLng la = new LatLng(this.location.getLatitude(),this.location.getLongitude());
                boolean visible = isVisible(la);
                // The camera moves only when the new point is off screen, and then keeps the last
                // reported zoom.
                if (!visible) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(la, zoom));
                }
                mapController.showLocation(map,this.location);
                this.loadNearbyItems(getPointTree());
                // Routes are recomputed from the new position to the start points mapController
                // reports; when both are set, both queries run.
                LatLonPoint pw =mapController.getWalkStartPoint();
                if (pw != null){
                    queryRoute(pw.getLatitude(), pw.getLongitude());
                }
                LatLonPoint pb =mapController.getBusStartPoint();
                if (pb != null) {
                    queryRoute(pb.getLatitude(), pb.getLongitude());
                }
            }
        } catch (Exception e){
            Logger.error(e);
        }
    }

    /**
     * Only the upper bound of position is checked; the route goes to the item's latitude (y) and
     * longitude (x).
     */
    public void onItemClick(int position){
        final ArrayList<TreeItem> items = adapter.getItems();
        if (position < items.size()) {
            final TreeItem item = items.get(position);
            if (item != null && item.getLocation() != null){
                try {
                    selectItem(item);
                    queryRoute(item.getLocation().y,
                        item.getLocation().x);
                } catch (Exception e){
                    Logger.error(e);
                }
            }
        }
    }

    /**
     * x is the latitude and y the longitude here, as queryRoute reads them.
     */
    public void routeTo(double x, double y) throws Exception{
        queryRoute(x,y);
    }

    /**
     * Chooses the route kind from the gap between the current location and the target, with x as
     * latitude and y as longitude.
     */
    private void queryRoute(double x, double y) throws Exception{
        Logger.info("query_route to " + x + " " + y);
        if (!routeEnabled) {
            Logger.warn("do not support route, please set route support first");
            return;
        }
        if (this.location == null) {
            Logger.warn("no location at all");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(
                        this.location.getLatitude(),
                        this.location.getLongitude()),
                new LatLonPoint(x, y));
        // Example: from 29.56274, 106.55181 to 29.57, 106.555 the gaps are 0.00726 and 0.00319,
        // both inside, so a walk route; to 29.58 the latitude gap 0.01726 is beyond walking but
        // under 0.032, so a bus route; to 29.60 it exceeds 0.032 and the panel shows its empty
        // state.
        if ((abs(this.location.getLatitude() - x) < LAT_TOLERANCE
                && abs(this.location.getLongitude() - y) < LNG_TOLERANCE)) {
            searchWalkRoute(fromAndTo);
        } else if (abs(this.location.getLatitude() - x) > 4 * LAT_TOLERANCE
                || abs(this.location.getLongitude() - y) > 4 * LNG_TOLERANCE)
        {
            SitePanelView view = (SitePanelView) getView();
            view.showEmptyState();
        } else {
            searchBusRoute(fromAndTo);
        }
    }

    /**
     * Both search helpers show the searching state first; the result arrives later in
     * routeListener.
     */
    private void searchWalkRoute(RouteSearch.FromAndTo fromTo){
        SitePanelView view = (SitePanelView) getView();
        view.showRouteSearching();
        mapController.searchWalkRoute(fromTo,routeListener);
    }
    private void searchBusRoute(RouteSearch.FromAndTo fromTo){
        SitePanelView view = (SitePanelView) getView();
        view.showRouteSearching();
        mapController.searchBusRoute(fromTo,routeListener);
    }

    /////////////////////////// GeoJSON ///////////////////////////

    public void onGeoJsonLoaded(GeoJSONObject geoJsonObject) {
        // Only a FeatureCollection becomes a tree; anything else clears the loading flag so a
        // later fetch can run.
        if (geoJsonObject == null
                || !"FeatureCollection".equals(geoJsonObject.getType())) {
            loading = false;
            return;
        }

        FeatureCollection collection = (FeatureCollection)geoJsonObject;
        List<Feature> fs = collection.getFeatures();
        // Builds the tree through featureToTree on the computation scheduler and hands it to
        // QuadTreeSubscriber.
        SubscribeHelper.subscribeApplied(Schedulers.computation(), featureToTree, fs, new QuadTreeSubscriber());
    }

    /**
     * Inserts only Point features, each as a TreeItem of count 1 with longitude as x and latitude
     * as y; other geometries and features without geometry are skipped, and a null list yields
     * null.
     */
    private SubscribeHelper.ParamFunction featureToTree = new SubscribeHelper.ParamFunction<QuadTreeNode,List<Feature>>(){
        @Override
        public QuadTreeNode apply(List<Feature> fs){
            if (fs != null) {
                QuadTreeNode tmpTree = new QuadTreeNode(worldBounds);
                for (Feature feature : fs) {
                    if (feature.getGeometry() != null
                            && "Point".equals(feature.getGeometry().getType())) {
                        Point p = (Point)feature.getGeometry();
                        TreeItem item =
                                new TreeItem(
                                        p.getPosition().getLongitude(),
                                        p.getPosition().getLatitude(),
                                        1);
                        // Property keys are copied as named into item fields, including Bandwidth
                        // into address and Description into code; a missing Description or image
                        // leaves null.
                        if (feature.getProperties() != null) {
                            item.setTitle(feature.getProperties().optString("Name"));
                            item.setSnippet(feature.getProperties().optString("Address"));
                            item.setCategory(feature.getProperties().optString("Ssid"));
                            item.setAddress(feature.getProperties().optString("Bandwidth"));
                            item.setCode(feature.getProperties().optString("Description",null));
                            // The lowercase image key wins, and Image is read only when it is
                            // absent.
                            String imgUrl = feature.getProperties().optString("image",null);
                            if (imgUrl == null) {
                                imgUrl = feature.getProperties().optString("Image",null);
                            }
                            item.setDescription(imgUrl);
                        }
                        tmpTree.insert(item);
                    }
                }
                return tmpTree;
            }
            return null;
        }
    };
    /**
     * Wraps queryVisibleItems so it can run through subscribeApplied.
     */
    private SubscribeHelper.ParamFunction treeToItems = new SubscribeHelper.ParamFunction<List<TreeItem>, QuadTreeNode>() {
        @Override
        public List<TreeItem> apply(QuadTreeNode tree) {
            return queryVisibleItems(tree);
        }
    };

    /**
     * Wraps queryNearbyItems the same way for the site list.
     */
    private SubscribeHelper.ParamFunction nearbyQuery = new SubscribeHelper.ParamFunction<ArrayList<TreeItem>, QuadTreeNode>() {
        @Override
        public ArrayList<TreeItem> apply(QuadTreeNode tree) {
            return queryNearbyItems(tree);
        }
    };
    /**
     * Receives a newly built tree, replaces the shared cache, redraws markers for the current
     * view, then rebuilds the nearby list.
     */
    private class QuadTreeSubscriber extends LoggingSingleSubscriber {
        @Override
        public void onSuccess(Object object) {
            onTreeCreated((QuadTreeNode)object);
        }
        public void onTreeCreated(QuadTreeNode quadTree) {
            Logger.info("QuadTreeCreated");
            loading = false;
            cachedPointTree = new SoftReference<>(quadTree);
            loadVisibleItems(quadTree);
            // getPointTree returns the tree just cached unless its soft reference was already
            // cleared.
            loadNearbyItems(getPointTree());
        }
    }

    /**
     * Draws markers from a visible-region query; a null result, as after a failed query, leaves
     * the map as it is.
     */
    private class MarkerSubscriber extends LoggingSingleSubscriber {
        @Override
        public void onSuccess(Object object) {
            displayItems((ArrayList<TreeItem>)object);
        }
        public void displayItems(ArrayList<TreeItem> items) {
            if (null != items) {
                showMarkers(items);
            }
        }
    }

    /**
     * Feeds the nearby list to the adapter and the panel; null, as when no location or adapter is
     * set, changes nothing.
     */
    private class ClusterSubscriber extends LoggingSingleSubscriber {
        @Override
        public void onSuccess(Object object) {
            applyItems((ArrayList<TreeItem>)object);
        }
        public void applyItems(ArrayList<TreeItem> items) {
            if (items != null) {
                try {
                    adapter.setItems(items, true);
                    ((SitePanelView) getView()).showSiteList(items);
                }catch (Exception e){
                    Logger.error(e);
                }
            }
        }
    }

    /**
     * Both loaders run their query on the computation scheduler; the nearby loader hides the
     * loading indicator first.
     */
    private void loadVisibleItems(QuadTreeNode tree) {
        SubscribeHelper.subscribeApplied(Schedulers.computation(), treeToItems, tree, new MarkerSubscriber());
    }
    private void loadNearbyItems(QuadTreeNode tree) {
        ((SitePanelView) getView()).hideLoading();
        SubscribeHelper.subscribeApplied(Schedulers.computation(), nearbyQuery,tree, new ClusterSubscriber());
    }

    /**
     * Protected, so a subclass can return its own panel instead of SitePanelView.EMPTY; obtainView
     * returns whatever this gives.
     */
    protected SitePanelView getMapView() {
        return SitePanelView.EMPTY;
    }

    /**
     * Stores the map and overlay manager and wires camera, info-window and marker-click listeners;
     * a null map is stored but gets no listeners.
     */
    public void attachMap(AMap map, MapOverlayManager overlayManager){
        this.map = map;
        this.mapController = overlayManager;
        if (this.map != null) {
            this.map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                private LatLng mLastLocation;

                @Override
                public void onCameraChange(CameraPosition position) { }

                @Override
                public void onCameraChangeFinish(CameraPosition position) {
                    // Reloads markers only when the target or zoom actually changed and the tree
                    // holds data; the first finished move always counts because mLastLocation
                    // starts null.
                    if (mLastLocation == null
                            || mLastLocation.longitude != position.target.longitude
                            || mLastLocation.latitude != position.target.latitude
                            || zoom != position.zoom) {

                        mLastLocation = position.target;
                        // Saved for updateLocation, which keeps this zoom when recentring.
                        zoom = position.zoom;
                        QuadTreeNode tree = getPointTree();
                        if (!tree.isEmpty()) {
                            loadVisibleItems(tree);
                        }
                    }
                }
            });
            this.map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(final Marker marker) {
                    try {
                        ((SitePanelView) getView()).dismissPanel();
                        final SelectionState state = (SelectionState) marker.getObject();
                        if (state != null) {
                            // The panel appears only for states whose isVisible is false.
                            if (!state.isVisible()) {
                                ((SitePanelView) getView()).showSiteInfo(state);
                            }
                        }
                        return mapController.createInfoWindow(
                                marker,
                                showDetails,
                                routeEnabled,
                                new View.OnClickListener(){
                                    // Tapping the window selects the marker's item and routes to
                                    // the marker's position.
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            selectItem(state.getItem());
                                            queryRoute(marker.getPosition().latitude, marker.getPosition().longitude);
                                        } catch (Exception e){
                                            Logger.error(e);
                                        }
                                    }
                                });
                    } catch (Exception e){
                        Logger.error(e);
                    }
                    return null;
                }
                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            this.map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Opening the info window this way triggers getInfoWindow above.
                    marker.showInfoWindow();
                    // 返回 true 则表示接口已响应事件，否则返回false
                    return true;
                }
            });
        }
    }

    /**
     * Refetches data only when the cached tree is empty.
     */
    public void refresh(){
        if (getPointTree().isEmpty()) {
            loadGeoJson();
        }
    }

    /**
     * Runs the clustered query over the visible region, using half the visible longitude span as
     * cluster distance; for a view from 106.50 to 106.60 that is 0.05 degrees. Returns null on any
     * failure.
     */
    private ArrayList<TreeItem> queryVisibleItems(QuadTreeNode root) {
        try {
            LatLngBounds bound = map.getProjection().getVisibleRegion().latLngBounds;
            double deltaX = (bound.northeast.longitude - bound.southwest.longitude) / 2.0;
            BoundingBox searchBox = new BoundingBox(
                    bound.southwest.longitude,
                    bound.northeast.longitude,
                    bound.southwest.latitude,
                    bound.northeast.latitude);
            return (ArrayList<TreeItem>) root.queryClustered(searchBox, deltaX);
        }catch (Exception e){
            Logger.error(e);
        }
        return null;
    }

    /**
     * Collects sites within the tolerance box around the location; at the default location that is
     * longitude 106.54181 to 106.56181 and latitude 29.55474 to 29.57074.
     */
    private ArrayList<TreeItem> queryNearbyItems(QuadTreeNode root) {
        if (this.location != null && adapter != null) {
            BoundingBox bound = new BoundingBox(
                    location.getLongitude() - LNG_TOLERANCE,
                    location.getLongitude() + LNG_TOLERANCE,
                    location.getLatitude() - LAT_TOLERANCE,
                    location.getLatitude() + LAT_TOLERANCE);
            ArrayList<TreeItem> items = (ArrayList<TreeItem>)root.query(bound);
            if (items != null){
                for (TreeItem item : items) {
                    // The item's type field is reused to hold its distance in whole meters, which
                    // the comparator reads.
                    item.setType(distanceFromLocation(item,location));
                }
                // The list shows the nearest site first.
                Collections.sort(items, new Comparator<TreeItem>() {
                    @Override
                    public int compare(TreeItem a, TreeItem b) {
                        return a.getType() - b.getType();
                    }
                });
            }
            return items;
        }
        return null;
    }

    /**
     * Straight-line distance in meters from AMapUtils, truncated to int.
     */
    private int distanceFromLocation(TreeItem item, WFTLocation loc) {
        return (int) AMapUtils.calculateLineDistance(
                new LatLng(loc.getLatitude(), loc.getLongitude()),
                new LatLng(item.getLocation().y, item.getLocation().x));
    }

    // current location
    public int distanceFromCurrent(TreeItem item){
        // Gives 0 while no location is known; otherwise the same truncated meter distance as
        // distanceFromLocation.
        if (this.location == null) return 0;
        return (int) AMapUtils.calculateLineDistance(
                new LatLng(this.location.getLatitude(),this.location.getLongitude()),
                new LatLng(item.getLocation().y,item.getLocation().x));
    }

    /**
     * Tests whether a point lies in the map's current visible bounds.
     */
    private boolean isVisible(LatLng latLng) {
        LatLngBounds bound = map.getProjection().getVisibleRegion().latLngBounds;
        return bound.contains(latLng);
    }

    @Override
    protected IntCallbackBase obtainView() {
        return getMapView();
    }

    public TreeItem getSelectedItem() {
        return selectedItem;
    }
}

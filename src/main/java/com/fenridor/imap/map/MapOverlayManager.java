/*
 * Owns the map overlays for the user's location, a walking route and a bus route, and styles site
 * markers and their info windows on an AMap. Each overlay lives in a field that the show methods
 * set and the clear methods reset to null. The end-point getters and pauseRoutes therefore act
 * only on what is currently held. Route searches run asynchronously through AMap's RouteSearch and
 * report to the caller's listener, while showWalkRoute and showBusRoute draw a path taken from
 * such a result.
 */
package com.fenridor.imap.map;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;
import com.fenridor.imap.R;
import com.fenridor.imap.geodata.TreeItem;
import com.fenridor.imap.overlay.SelectionState;
import com.fenridor.imap.walkroute.BusRouteOverlay;
import com.fenridor.imap.walkroute.LocationOverlay;
import com.fenridor.imap.walkroute.WalkRouteOverlay;

import org.pmw.tinylog.Logger;

public class MapOverlayManager {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Created on the first showLocation call and reused after that; clearLocation drops it, so the
     * next call builds a fresh one.
     */
    private LocationOverlay locationOverlay;
    /**
     * These two hold the last walk and bus routes drawn; clearRoutes resets both to null.
     */
    private WalkRouteOverlay walkOverlay;
    private BusRouteOverlay busOverlay;

    public MapOverlayManager(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 根据位置信息展示用户当前位置。
     *
     * @param aMap     地图
     * @param location 当前位置
     */
    public void showLocation(AMap aMap, WFTLocation location) {
        if (locationOverlay == null) {
            locationOverlay = new LocationOverlay(
                    context, aMap, location.getLatitude(), location.getLongitude());
        } else {
            // Earlier markers are cleared before the overlay moves to the new coordinates.
            locationOverlay.clearOverlays();
            locationOverlay.updatePosition(location.getLatitude(), location.getLongitude());
        }
        locationOverlay.showAt(
                context.getString(R.string.my_location),
                new SelectionState(false, true, null));
    }

    /**
     * 自定义marker显示内容
     *
     * @param item  选中的信息；
     * @param size  站点数起到文字/图片切换的作用；
     * @param state 要设置的marker选项；
     */
    public void configureMarker(TreeItem item, int size, MarkerOptions state) throws Exception {
        // A count of one gets a text title and the site icon; any other count is treated as a
        // cluster with a numeric badge.
        if (size == 1) {
            // A missing title, or one equal to the null_in_string_format text, falls back to the
            // unknown-site string; the snippet falls back to empty_txt in the same way.
            String name = item.getTitle() != null && !item.getTitle().equals(context.getString(R.string.null_in_string_format))
                    ? item.getTitle() : context.getString(R.string.unknown_site_name);
            String info = item.getSnippet() != null && !item.getSnippet().equals(context.getString(R.string.null_in_string_format))
                    ? item.getSnippet() : context.getString(R.string.empty_txt);
            // Name and info go on two lines, joined by the platform line separator that %n
            // produces.
            state.title(String.format("%s%n%s", name, info))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_ish_site));
        } else {
            // The label caps counts above 99: 150 gives "99+" and 12 gives "12", each followed by
            // the site-number suffix.
            String title = size > 99
                    ? "99+" : String.format("%d", size);
            state.title(title + context.getString(R.string.site_number_suffix));
            state.icon(BitmapDescriptorFactory.fromView(createClusterIcon(size)));
            // Anchoring at (.5, .5) centers the badge view on the marker position.
            state.anchor(.5f, .5f);
        }
    }

    /**
     * Builds the badge view that is rendered into the cluster marker's bitmap. Counts below 30 use
     * the f3 text size and 30 or more use f4, and the text is capped at "99+" as in the title.
     */
    private TextView createClusterIcon(int size) throws Exception {
        TextView icon = new TextView(context);
        icon.setText((size > 99) ? "99+" : String.valueOf(size));
        if (size < 30) {
            // The dimension is read in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.text_size_f3));
        } else {
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.text_size_f4));
        }
        icon.setTextColor(context.getResources().getColor(R.color.default_bg_color));
        icon.setBackgroundResource(R.drawable.bg_site_aggregated_rounded);
        icon.setGravity(Gravity.CENTER); 
        return icon;
    }

    /**
     * 返回站点的位置信息
     */
    public LatLonPoint getWalkStartPoint() {
        // Returns the end point of the walk overlay, or null when no walk route is held.
        return walkOverlay != null ? walkOverlay.getEnd() : null;
    }

    public LatLonPoint getBusStartPoint() {
        // Returns the end point of the bus overlay, or null when no bus route is held.
        return busOverlay != null ? busOverlay.getEndPoint() : null;
    }

    public void searchWalkRoute(RouteSearch.FromAndTo fromAndTo, RouteSearch.OnRouteSearchListener listeners) {
        // Each call makes a new RouteSearch, and the result comes later through the listener, not
        // as a return value.
        RouteSearch search = new RouteSearch(context);
        search.setRouteSearchListener(listeners);
        search.calculateWalkRouteAsyn(
                new RouteSearch.WalkRouteQuery(fromAndTo, 0));
    }

    /**
     * FOR RouteSearch
     */
    public void searchBusRoute(RouteSearch.FromAndTo fromAndTo, RouteSearch.OnRouteSearchListener listeners) {
        RouteSearch search = new RouteSearch(context);
        search.setRouteSearchListener(listeners);
        search.calculateBusRouteAsyn(
                new RouteSearch.BusRouteQuery(fromAndTo,
                        3,
                        "021",
                        0));
    }

    /**
     * for bus lines
     */
    public void showBusRoute(AMap aMap, BusPath busPath, BusRouteResult busRouteResult) throws Exception {
        // Builds the overlay from the result's start and target positions, draws the path, then
        // moves the camera to fit it.
        busOverlay = new BusRouteOverlay(context, aMap, busPath,
                busRouteResult.getStartPos(),
                busRouteResult.getTargetPos());
        busOverlay.drawPath();
        busOverlay.zoomToFit();
    }

    /**
     * 取消步行、公交路线
     */
    public void clearRoutes() throws Exception {
        // Nulling each field after clearing makes the getters return null and makes pauseRoutes
        // skip that route.
        if (walkOverlay != null) {
            walkOverlay.clear();
            walkOverlay = null;
        }
        if (busOverlay != null) {
            busOverlay.clearOverlays();
            busOverlay = null;
        }
    }

    /**
     * for walk route search
     */
    public void showWalkRoute(AMap aMap, WalkPath walkPath, WalkRouteResult walkRouteResult) throws Exception {
        walkOverlay = new WalkRouteOverlay(context, aMap, walkPath,
                walkRouteResult.getStartPos(),
                walkRouteResult.getTargetPos());
        walkOverlay.drawRoute();
        // all of lines.
        walkOverlay.zoomToBounds();
    }

    /**
     * 清除位置
     */
    public void clearLocation() {
        if (locationOverlay != null) {
            locationOverlay.clearOverlays();
            locationOverlay = null;
        }
    }

    /**
     * 重新绘制步行、公交路线
     */
    public void pauseRoutes() throws Exception {
        // Redraws whichever routes are still held, with their existing overlays and paths; after
        // clearRoutes it does nothing.
        if (walkOverlay != null) {
            walkOverlay.drawRoute();
        }
        if (busOverlay != null) {
            busOverlay.drawPath();
        }
    }

    /**
     * 地图标记样式
     */
    public View createInfoWindow(Marker marker, boolean isCustomize, boolean enableToHere, View.OnClickListener listener) {
        final RelativeLayout window = (RelativeLayout)
                inflater.inflate(R.layout.map_site_marker, null);
        ((TextView) window.findViewById(R.id.marker_title)).setText(marker.getTitle());
        SelectionState markerState = (SelectionState) marker.getObject();
        // The extra handling applies only when the marker carries a SelectionState whose isVisible
        // is false; otherwise the plain window with the title and close button is returned.
        if (markerState != null && !markerState.isVisible()) {
            TextView toHereText = (TextView) window.findViewById(R.id.marker_to_here);
            if (isCustomize) {
                // In customize mode the selected layout is returned on its own, without the title
                // or the close listener.
                return inflater.inflate(R.layout.map_site_marker_selected, null);
            } else if (!markerState.isSelected() && !markerState.isVisible() && enableToHere) {//开启
                // The to-here action is shown only for an unselected marker when enableToHere is
                // true, and its clicks go to the caller's listener.
                toHereText.setVisibility(View.VISIBLE);
                toHereText.setOnClickListener(listener);
            }
        }
        ((TextView) window.findViewById(R.id.marker_close)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Closing only hides this view; the marker and its state are left
                            // unchanged.
                            window.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                });
        return window;
    }
}

/*
 * Draws one walking path on an AMap map. drawRoute adds a marker at the first point of each step,
 * one polyline through every step point and an end marker, and computes a bounding box while doing
 * so. zoomToBounds moves the camera to that box, so it has an effect only after drawRoute. clear
 * removes every polyline and marker the overlay has added, including those left over from repeated
 * drawRoute calls.
 */
package com.fenridor.imap.walkroute;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.imap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路径
 */
public class WalkRouteOverlay {
    private Context context;
    private AMap map;
    private WalkPath path;
    private LatLonPoint start;
    private LatLonPoint end;

    private static final int PADDING = 20;//边框间隔
    private static final float LINE_WIDTH = 10f;//画笔宽度

    /**
     * Holds each step marker and also any end marker replaced by a later drawRoute call, so clear
     * can remove them all.
     */
    private ArrayList<Marker> stepMarkers = new ArrayList<Marker>();
    private Polyline polyline;
    /**
     * Polylines replaced by later drawRoute calls, kept only so clear can still remove them from
     * the map.
     */
    private ArrayList<Polyline> earlierPolylines = new ArrayList<Polyline>();
    /**
     * Stays null until drawRoute runs; zoomToBounds does nothing before then.
     */
    private LatLngBounds bounds;
    private Marker endMarker;

    public WalkRouteOverlay(Context context, AMap map, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.path = walkPath;
        this.start = start;
        this.end = end;
        this.map = map;
    }

    public LatLonPoint getEnd() {
        return end;
    }

    public void drawRoute() throws Exception {
        // The box starts as the span between start and end and then widens to cover every path
        // point; start latitude 30.1 and end latitude 30.0 give bottom 30.0 and top 30.1.
        double bottomPoint = 0;//下侧点坐标
        double topPoint = 0;//上侧点坐标
        if (start.getLatitude() > end.getLatitude()) {
            bottomPoint = end.getLatitude();
            topPoint = start.getLatitude();
        } else {
            bottomPoint = start.getLatitude();
            topPoint = end.getLatitude();
        }
        double leftPoint = 0;//最左侧点坐标
        double rightPoint = 0;//最右侧点坐标
        if (start.getLongitude() > end.getLongitude()) {
            leftPoint = end.getLongitude();
            rightPoint = start.getLongitude();
        } else {
            leftPoint = start.getLongitude();
            rightPoint = end.getLongitude();
        }
        PolylineOptions options = new PolylineOptions();
        options.width(LINE_WIDTH).color(Color.rgb(0, 127, 63));
        // An empty step list draws an empty polyline and the end marker, and the box stays the
        // start-to-end span.
        int i, size = path.getSteps().size();
        for (i = 0; i < size; i++) {
            final WalkStep step = path.getSteps().get(i);
            final List<LatLonPoint> polyline = step.getPolyline();
            // Steps with no points get no marker and add nothing to the polyline.
            if (polyline.size() > 0) {
                //步行路径marker
                MarkerOptions stepMarkerOptions = new MarkerOptions();
                LatLonPoint latLonPoint = polyline.get(0);
                stepMarkerOptions.position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_walk))
                        .draggable(false)
                        .visible(true)
                        .title(step.getInstruction())
                        .anchor(0.5f, 0.5f);
                stepMarkers.add(map.addMarker(stepMarkerOptions));
            }
            for (LatLonPoint p : polyline) {
                options.add(new LatLng(p.getLatitude(), p.getLongitude()));
                // The else-if never misses a point, because bottom never exceeds top, so a point
                // cannot be both below bottom and above top.
                if (p.getLatitude() < bottomPoint) {
                    bottomPoint = p.getLatitude();
                } else if (p.getLatitude() > topPoint) {
                    topPoint = p.getLatitude();
                }
                if (p.getLongitude() < leftPoint) {
                    leftPoint = p.getLongitude();
                } else if (p.getLongitude() > rightPoint) {
                    rightPoint = p.getLongitude();
                }
            }
        }
        // The current polyline is saved before the field is replaced, so a later clear still
        // removes it from the map.
        if (this.polyline != null) {
            earlierPolylines.add(this.polyline);
        }
        this.polyline = map.addPolyline(options);
        //终点marker
        MarkerOptions endMarkerOptions = new MarkerOptions();
        endMarkerOptions.position(new LatLng(end.getLatitude(), end.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_end))
                .draggable(false)
                .visible(true);
        // The end marker gets a title only when the path reports a positive duration, built from a
        // localized prefix and the formatted duration.
        if (path.getDuration() > 0) {
            endMarkerOptions.title(String.format("%s:%s", context.getString(R.string.walk_path_duration_prefix),
                    CommonUtils.formatDuration(context, path.getDuration())));
        }
        // The previous end marker goes into stepMarkers so clear still removes it.
        if (this.endMarker != null) {
            stepMarkers.add(this.endMarker);
        }
        this.endMarker = map.addMarker(endMarkerOptions);
        // The southwest corner is built from bottom and left, and the northeast corner from top
        // and right, which is the order LatLngBounds takes.
        final LatLng bottomLatLng = new LatLng(bottomPoint, leftPoint);
        final LatLng topLatLng = new LatLng(topPoint, rightPoint);
        bounds = new LatLngBounds(bottomLatLng, topLatLng);
    }

    public void zoomToBounds() {
        if (bounds != null) {
            // PADDING sets a margin around the box when the camera is fitted.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, PADDING));
        }
    }

    /**
     * Removes the current and earlier polylines and markers, then empties the lists and nulls the
     * fields so the next drawRoute starts fresh; bounds is kept, so zoomToBounds still moves the
     * camera afterwards.
     */
    public void clear() throws Exception {
        if (null != polyline) {
            polyline.remove();
            polyline = null;
        }
        for (Polyline line : earlierPolylines) {
            line.remove();
        }
        earlierPolylines.clear();
        for (Marker marker : stepMarkers) {
            marker.remove();
        }
        if (null != endMarker) {
            endMarker.remove();
            endMarker = null;
        }
        stepMarkers.clear();
    }
}

/*
 * Draws one AMap transit route on the map and frames the camera around it. The constructor stores
 * the map, the BusPath and its start and end points. drawPath walks the path's steps in order. For
 * each step it adds a dotted polyline per walking sub-step, or a solid line plus departure and
 * arrival station markers per ride, then a final end marker, while widening a latitude/longitude
 * box from the start and end points to cover every drawn point. zoomToFit moves the camera onto
 * that box, so drawPath must run first.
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
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.Doorway;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.imap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 叠加公交路线图层
 */
public class BusRouteOverlay {
    private Context context;
    private AMap map;
    private BusPath busPath;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * Every polyline added by drawPath, kept so clearOverlays can remove it from the map.
     */
    private List<Polyline> polylines = new ArrayList<>();
    /**
     * Station and end markers added by drawPath; emptied by clearOverlays after each one is
     * removed.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * End of the most recent walking polyline, used as the start of the straight segment drawn for
     * a step that has neither a walk nor a bus line.
     */
    private LatLng lastPoint;

    private final static float lineWidth = 10.f;

    public BusRouteOverlay(Context context, AMap map, BusPath busPath, LatLonPoint startPoint, LatLonPoint endPoint) {
        this.context = context;
        this.busPath = busPath;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.map = map;
    }

    /**
     * Box covering the start, end and every route point; set only at the end of drawPath and read
     * by zoomToFit.
     */
    private LatLngBounds bounds;

    /**
     * 添加公交路线的站点和线路到地图中，并计算整条路线的矩形范围。
     * 步行路线用虚线表示；乘车路线的上下车站点用公交或地铁图标表示。
     */
    public void drawPath() throws Exception {
        double minLat, minLng, maxLat, maxLng;
        // Seeds the box with the start and end points, ordering each axis; e.g. start (30.0,
        // 120.5) and end (30.2, 120.3) give minLat 30.0, maxLat 30.2, minLng 120.3, maxLng 120.5.
        if (startPoint.getLatitude() > endPoint.getLatitude()) {
            minLat = endPoint.getLatitude();
            maxLat = startPoint.getLatitude();
        } else {
            minLat = startPoint.getLatitude();
            maxLat = endPoint.getLatitude();
        }
        if (startPoint.getLongitude() > endPoint.getLongitude()) {
            minLng = endPoint.getLongitude();
            maxLng = startPoint.getLongitude();
        } else {
            minLng = startPoint.getLongitude();
            maxLng = endPoint.getLongitude();
        }

        List<BusStep> steps = busPath.getSteps();
        int cnt = steps.size();
        for (int i = 0; i < cnt; i++) {
            BusStep step = steps.get(i);
            // A step can carry a walk, a ride, or both; the walk is handled first, so lastPoint is
            // already updated before a later step needs it.
            if (step.getWalk() != null && step.getWalk().getSteps().size() > 0) {
                List<WalkStep> walkSteps = step.getWalk().getSteps();
                for (int j = 0; j < walkSteps.size(); j++) {
                    List<LatLng> latLngs = toLatLngs(walkSteps.get(j).getPolyline());
                    for (LatLng latLng : latLngs) {
                        minLat = Math.min(minLat, latLng.latitude);
                        minLng = Math.min(minLng, latLng.longitude);
                        maxLat = Math.max(maxLat, latLng.latitude);
                        maxLng = Math.max(maxLng, latLng.longitude);
                    }
                    // Records where this walking segment ends; a later step without walk or bus
                    // line is joined from here to endPoint.
                    lastPoint = latLngs.get(latLngs.size() - 1);
                    Polyline polyline = map.addPolyline((new PolylineOptions())
                            .setDottedLine(true)
                            .addAll(latLngs)
                            .color(walkColor())
                            .width(lineWidth));
                    polylines.add(polyline);
                }
            } else if (step.getBusLine() == null) {
                Polyline polyline = map.addPolyline((new PolylineOptions())
                        .add(lastPoint, toLatLng(endPoint))
                        .color(walkColor())
                        .width(lineWidth));
                polylines.add(polyline);
            }
            if (step.getBusLine() != null) {
                RouteBusLineItem busLine = step.getBusLine();
                List<LatLng> latLngs = toLatLngs(busLine.getPolyline());
                for (LatLng latLng : latLngs) {
                    minLat = Math.min(minLat, latLng.latitude);
                    minLng = Math.min(minLng, latLng.longitude);
                    maxLat = Math.max(maxLat, latLng.latitude);
                    maxLng = Math.max(maxLng, latLng.longitude);
                }

                BusStationItem startStation = busLine.getDepartureBusStation();
                BusStationItem endStation = busLine.getArrivalBusStation();

                String busName = busLine.getBusLineName();
                busName = busName.substring(0, busName.indexOf('('));
                String busStartStation = busName + "-" + startStation.getBusStationName();
                String busEndStation = busName + "-" + endStation.getBusStationName();

                int color;
                int marker_id;
                // A line counts as subway when its trimmed name contains the localized subway
                // string; that choice sets both the polyline colour and the station icon.
                if (busName.contains(context.getString(R.string.subway))) {
                    color = subwayColor();
                    marker_id = R.drawable.marker_subway;
                } else {
                    color = busColor();
                    marker_id = R.drawable.marker_bus;
                }

                Polyline polyline = map.addPolyline((new PolylineOptions())
                        .addAll(latLngs)
                        .color(color)
                        .width(lineWidth));
                polylines.add(polyline);

                // Station markers are centred on the station coordinates by the 0.5/0.5 anchor and
                // titled as line name, a dash, then station name.
                Marker startMarker = map.addMarker(new MarkerOptions()
                        .position(toLatLng(startStation.getLatLonPoint()))
                        .title(busStartStation)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(marker_id)));
                Marker endMarker = map.addMarker(new MarkerOptions()
                        .position(toLatLng(endStation.getLatLonPoint()))
                        .title(busEndStation)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(marker_id)));
                markers.add(startMarker);
                markers.add(endMarker);
            }
        }

        MarkerOptions endMarker = new MarkerOptions()
                .position(toLatLng(endPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_end))
                .draggable(false).visible(true);
        // The duration title is added only for a positive duration, formatted by CommonUtils and
        // prefixed with the localized walk-duration label.
        if(busPath.getDuration() > 0){
            endMarker.title(String.format("%s:%s", context.getString(R.string.walk_path_duration_prefix), CommonUtils.formatDuration(context, busPath.getDuration())));
        }
        markers.add(map.addMarker(endMarker));

        // Southwest and northeast corners of the box accumulated over the start, end, walking and
        // bus points.
        LatLng sw = new LatLng(minLat, minLng);
        LatLng ne = new LatLng(maxLat, maxLng);
        bounds = new LatLngBounds(sw, ne);
    }

    /**
     * 移除公交路线站点和线路,不包括LocationOverlay。
     */
    public void clearOverlays() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Converts search-service LatLonPoints to map LatLngs, keeping their order.
     */
    public ArrayList<LatLng> toLatLngs(List<LatLonPoint> points) {
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        for (LatLonPoint point : points) {
            latLngs.add(toLatLng(point));
        }
        return latLngs;
    }

    private LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    private LatLonPoint exitPoint(BusStep step) {
        Doorway exit = step.getExit();
        if (exit == null) {
            return null;
        }
        return exit.getLatLonPoint();
    }

    private LatLonPoint entrancePoint(BusStep step) {
        Doorway entrance = step.getEntrance();
        if (entrance == null) {
            return null;
        }
        return entrance.getLatLonPoint();
    }

    /**
     * 给该路线图层设置缩放范围。使整个路线在可视范围内显示；
     */
    public void zoomToFit() {
        // Returns without moving the camera when the map or an endpoint is missing; otherwise it
        // fits the bounds computed by drawPath with a padding of 50.
        if (startPoint == null || endPoint == null || map == null) {
            return;
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    /**
     * Sums the distances of the walk sub-steps into text of the form 步行<distance>米.
     */
    private String walkDescription(List<WalkStep> walkSteps) {
        float distance = 0;
        for (WalkStep walkStep : walkSteps) {
            distance += walkStep.getDistance();
        }
        return "步行" + distance + "米";
    }

    /**
     * 获取由起点和终点构成的矩形范围。
     */
    protected LatLngBounds buildBounds() {
        // Unlike the bounds field, this box covers only the start and end points, not the route
        // points between them.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
        b.include(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
        return b.build();
    }

    /**
     * Color of the walking section of the path.
     */
    protected int walkColor() {
        return Color.rgb(0x00, 0x7f, 0x3f);
    }

    /**
     * Color of the bus section of the path.
     */
    protected int busColor() {
        return Color.rgb(0x53, 0x7e, 0xdC);
    }

    /**
     * Colour of the subway section of the path, chosen in drawPath when the line name contains the
     * subway string.
     */
    protected int subwayColor() {
        return Color.rgb(0xCC, 0x7e, 0xdC);
    }

    public LatLonPoint getEndPoint() {
        return endPoint;
    }
}

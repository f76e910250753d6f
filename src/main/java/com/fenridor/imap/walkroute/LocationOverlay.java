/*
 * Shows one position on the map as a marker inside a translucent filled circle. The constructor
 * only stores the coordinates. showAt draws the circle and marker, replacing any previous pair,
 * and tags the marker with a SelectionState. updatePosition always records new coordinates but
 * moves the drawn shapes only after showAt has created both, and clearOverlays removes whichever
 * shapes exist.
 */
package com.fenridor.imap.walkroute;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.imap.overlay.SelectionState;

public class LocationOverlay {
    private Context context;
    private final AMap map;
    private double latitude;
    private double longitude;
    private Circle circle;
    private Marker marker;

    /**
     * Alpha 40 of 255 keeps the fill translucent; the same colour is used for the outline.
     */
    private final static int fillColor = Color.argb(40, 0, 0, 128);
    private final static int accuracyRadius = 40;

    public LocationOverlay(Context context, AMap map, double latitude, double longitude) {
        this.context = context;
        this.map = map;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void updatePosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // Before the first showAt there is nothing to move, so the stored coordinates are used
        // when showAt later runs.
        if (marker != null && circle != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            marker.setPosition(latLng);
            circle.setCenter(latLng);
        }
    }

    public void showAt(String title, SelectionState selectionState) {
        LatLng latLng = new LatLng(latitude, longitude);

        // Removing the old circle, and below the old marker, first keeps a single pair on the map
        // across repeated calls.
        if (circle != null) {
            circle.remove();
        }

        circle = map.addCircle(new CircleOptions()
                .center(latLng)
                .radius(DeviceHelper.dpToPx(accuracyRadius))
                .fillColor(fillColor)
                .strokeColor(fillColor));

        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .draggable(false).visible(true);
        markerOptions.title(title);
        if (marker != null) {
            marker.remove();
        }
        marker = map.addMarker(markerOptions);
        // Attaches the selection state to the marker, so code that receives this marker can read
        // the state back.
        marker.setObject(selectionState);
    }

    public void clearOverlays() {
        if (circle != null) {
            circle.remove();
        }
        if (marker != null) {
            marker.remove();
        }
    }
}

/*
 * Robolectric shadow of AMap that records added markers' options in a static list until clear(),
 * keeps the camera listener for tests to fire, and reports a test-set visible region.
 */
package com.fenridor.stubserver.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.autonavi.amap.mapcore.interfaces.IProjection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap renderer in tests (a Robolectric shadow of AMap), which has no GL surface here: the visible region is the one a
 * test sets, the camera listener can be fired by the test, and the markers on the map are listed.
 */
@Implements(AMap.class)
public class ShadowAMap {
    public static LatLngBounds visible = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
    public static AMap.OnCameraChangeListener cameraListener;
    public static final List<MarkerOptions> markers = new ArrayList<>();

    @RealObject
    private AMap real;

    @Implementation
    protected Projection getProjection() {
        return new Projection((IProjection) Proxy.newProxyInstance(IProjection.class.getClassLoader(),
                new Class[]{IProjection.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Any projection call returns this region, unlike AMap, which follows the
                        // camera.
                        LatLngBounds b = visible;
                        return new VisibleRegion(new LatLng(b.southwest.latitude, b.southwest.longitude),
                                new LatLng(b.southwest.latitude, b.northeast.longitude),
                                new LatLng(b.northeast.latitude, b.southwest.longitude),
                                new LatLng(b.northeast.latitude, b.northeast.longitude), b);
                    }
                }));
    }

    @Implementation
    protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return reflector(AMapReflector.class, real).addMarker(options);
    }

    @Implementation
    protected void clear() {
        markers.clear();
        reflector(AMapReflector.class, real).clear();
    }

    @ForType(AMap.class)
    interface AMapReflector {
        @Direct
        Marker addMarker(MarkerOptions options);

        @Direct
        void clear();
    }
}

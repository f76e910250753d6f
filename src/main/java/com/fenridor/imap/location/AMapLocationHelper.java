/*
 * Adapts the AMap location SDK to the app's LocationSource interface. startUpdates builds a
 * continuous high-accuracy client whose listener converts each SDK fix into a WFTLocation and
 * hands it to the caller's callback. stopUpdates tears the client down and is also called first by
 * startUpdates, so only one client runs at a time. getLocation reads the client's last known fix
 * and returns null when no client is running, no fix exists or the SDK throws.
 */
package com.fenridor.imap.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.fenridor.icommon.location.LocationCallback;
import com.fenridor.icommon.location.LocationSource;
import com.fenridor.icommon.jsondata.enumtype.LocationType;
import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;

import java.util.HashMap;

import org.pmw.tinylog.Logger;

public class AMapLocationHelper implements LocationSource {

    /**
     * Looks up the SDK's integer location-type codes; a code not listed here yields a null type on
     * the result.
     */
    private static final HashMap<Integer, LocationType> locationTypeMap = new HashMap<Integer, LocationType>(){{
        put(1,LocationType.GPS);
        put(2,LocationType.SAME_REQ);
        put(4,LocationType.CACHE);
        put(5,LocationType.WIFI);
        put(6,LocationType.CELL);
        put(7,LocationType.AMAP);
        put(8,LocationType.OFFLINE);
    }};

    private AMapLocationClient client=null;
    private AMapLocationClientOption clientOption=null;

    @Override
    public void startUpdates(Context context, int interval, final LocationCallback callback) throws Exception {
        stopUpdates();
        client=new AMapLocationClient(context);

        clientOption=new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        clientOption.setNeedAddress(true);
        // Repeating mode, so the listener keeps firing at the given interval until stopUpdates.
        clientOption.setOnceLocation(false);
        clientOption.setWifiActiveScan(true);
        clientOption.setInterval(interval);
        //不允许模拟定位
        clientOption.setMockEnable(false);
        //设置定位参数
        client.setLocationOption(clientOption);
        // The callback is captured per start; a later startUpdates replaces both client and
        // callback.
        client.setLocationListener(new com.amap.api.location.AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if(aMapLocation!=null){
                    WFTLocation wftLocation=toWftLocation(aMapLocation);
                    callback.onLocation(wftLocation);
                }else{
                    Log.e("LBSAMapHelper","aMapLocation is null");
                }
            }
        });

        client.startLocation();
    }

    private WFTLocation toWftLocation(AMapLocation location){
        // A null type is stored as is when the SDK returns an unmapped code.
        LocationType type=locationTypeMap.get(location.getLocationType());
        WFTLocation result=new WFTLocation(location);
        result.setPoi(location.getPoiName());
        result.setTime(location.getTime());
        result.setType(type);
        return result;
    }

    @Override
    public void stopUpdates() {
        // Errors from stopping or destroying the SDK client are logged and swallowed, so the field
        // is still cleared and a new client can start.
        if(client!=null){
            try{
                client.stopLocation();
                client.onDestroy();
            }catch(Exception e){
                Logger.error(e);
            }
        }
        client=null;
    }

    @Override
    public WFTLocation getLocation() {
        if(client!=null){
            try {
                AMapLocation location=client.getLastKnownLocation();
                WFTLocation wftLocation=null;
                if (location != null) {
                    wftLocation=toWftLocation(location);
                }
                return wftLocation;
            }catch(Exception e){
                return null;
            }
        }
        return null;
    }
}

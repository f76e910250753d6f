package com.fenridor.icommon.location;

import android.content.Context;

import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;

/**
 * Backs LocationTracker's stream. A startUpdates exception becomes a stream error.
 */
public interface LocationSource {
    //Provide geolocation coordinates.
    public WFTLocation getLocation();
    // Start updates from location source.
    public void startUpdates(Context context, int interval, LocationCallback callback) throws Exception;
    // Stop updates from location source.
    public void stopUpdates();
}

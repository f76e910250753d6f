package com.fenridor.icommon.location;

import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;

// Asynchronous callback interface, for location providers that must report location information asynchronously.
public interface LocationCallback {
    /**
     * LocationTracker drops null, coordinate-less or stale locations passed here.
     */
    public void onLocation(WFTLocation location);
}

/*
 * Fetches ads from the base URL itself (relative path "."), with the app id and zone numbers as
 * query parameters.
 */
package com.fenridor.icommon.api;

import com.fenridor.icommon.jsondata.advertisement.TianyiAdsModal;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TianyiAdApi {

    @GET(".")
    Observable<TianyiAdsModal> getAds(@Query("appId") String appId,
                                      @Query("zoneNos") String zoneNos);

}

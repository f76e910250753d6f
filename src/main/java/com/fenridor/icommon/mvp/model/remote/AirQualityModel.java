/*
 * Singleton model for air quality site data, fetched from the air_quality endpoint through
 * ApiClient.request with no custom converter.
 */
package com.fenridor.icommon.mvp.model.remote;

import com.fenridor.icommon.jsondata.webservice.AQISiteData;
import com.fenridor.icommon.mvp.model.BaseModel;
import com.fenridor.icommon.api.ApiClient;

import rx.Observable;

public class AirQualityModel extends BaseModel<AQISiteData> {
  public static AirQualityModel INSTANCE = new AirQualityModel();
  /**
   * Passed to the request as its fourth argument; 1800000 read as milliseconds is 30 minutes.
   */
  private static final int CACHE_MS = 1800000;

  @Override public Observable<AQISiteData> createObservable() {
    return ApiClient.getInstance().request("api/info/air_quality",
        AQISiteData.class, null, CACHE_MS, true);
  }
}

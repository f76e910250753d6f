/*
 * Singleton model for weather details, fetched from a fixed city details endpoint through
 * ApiClient.request with no custom converter.
 */
package com.fenridor.icommon.mvp.model.remote;

import com.fenridor.icommon.jsondata.webservice.WeatherInfo;
import com.fenridor.icommon.mvp.model.BaseModel;
import com.fenridor.icommon.api.ApiClient;

import rx.Observable;

public class WeatherModel extends BaseModel<WeatherInfo> {
  public static final String CITY_NAME = "shanghai";
  public static WeatherModel INSTANCE = new WeatherModel();
  /**
   * Passed to the request as its fourth argument; 600000 read as milliseconds is 10 minutes, a
   * third of the value ActivityModel and AirQualityModel pass.
   */
  private static final int CACHE_MS = 600000;

  @Override public Observable<WeatherInfo> createObservable() {
    return ApiClient.getInstance()
        .request("api/info/weather/chongqing/details", WeatherInfo.class, null,
            CACHE_MS, true);
  }
}

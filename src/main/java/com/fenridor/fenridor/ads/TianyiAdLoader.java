/*
 * Fetches the ads of an ad zone through a Retrofit TianyiAdApi that uses the shared HTTP client
 * and Gson. getAds is the common path, and both the splash request here and the insert request in
 * AdService go through it. The API object is cached in static fields and rebuilt when the server
 * base URL changes.
 */
package com.fenridor.fenridor.ads;

import com.fenridor.icommon.api.ApiConfig;
import com.fenridor.icommon.api.TianyiAdApi;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.advertisement.TianyiAdsModal;
import com.fenridor.icommon.net.ErrorReporter;
import com.fenridor.icommon.url.UrlProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 天翼广告: asks the ad server (ads/tianyi under the server setting) for the ads of a zone. The
 * answer arrives on the main thread.
 */
public class TianyiAdLoader {
    /**
     * 开屏广告位
     */
    public static final String ZONE_SPLASH = "1001";
    /**
     * 插屏广告位
     */
    public static final String ZONE_INSERT = "1002";

    /**
     * The base URL the cached api was built for, compared on every getApi call.
     */
    private static String apiBaseUrl;
    private static TianyiAdApi api;

    static synchronized TianyiAdApi getApi() {
        String base = UrlProvider.getInstance().getBaseUrl() + "ads/tianyi/";
        // Rebuilds when no api exists yet or UrlProvider's base has moved. For example, a new base
        // gives a different ads/tianyi/ URL, and the old api is dropped.
        if (api == null || !base.equals(apiBaseUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(ErrorReporter.getInstance().getHttpClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                    .build()
                    .create(TianyiAdApi.class);
            apiBaseUrl = base;
        }
        return api;
    }

    /**
     * Passes zoneNos unchanged together with the app id. The call is cold, so nothing is sent
     * until someone subscribes.
     */
    public static Observable<TianyiAdsModal> getAds(String zoneNos) {
        return getApi().getAds(ApiConfig.APP, zoneNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求开屏广告
     */
    public static Subscription requestAds(Subscriber<? super TianyiAdsModal> subscriber) {
        return getAds(ZONE_SPLASH).subscribe(subscriber);
    }
}

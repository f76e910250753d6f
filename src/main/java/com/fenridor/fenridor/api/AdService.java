/*
 * Requests the insert-zone ads through TianyiAdLoader.getAds. The caller owns the returned
 * Subscription and unsubscribes it to drop a late answer.
 */
package com.fenridor.fenridor.api;

import com.fenridor.fenridor.ads.TianyiAdLoader;
import com.fenridor.icommon.jsondata.advertisement.TianyiAdsModal;

import rx.Subscriber;
import rx.Subscription;

/**
 * 广告服务
 */
public class AdService {

    /**
     * 请求插屏广告
     */
    public static Subscription requestInsertAd(Subscriber<? super TianyiAdsModal> subscriber) {
        return TianyiAdLoader.getAds(TianyiAdLoader.ZONE_INSERT).subscribe(subscriber);
    }
}

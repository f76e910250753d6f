/*
 * Supplies a transformer that, applied with compose, subscribes the upstream on RxJava's io
 * scheduler and delivers every emission to the Android main thread.
 */
package com.fenridor.icommon.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常用的Observable.Transformer
 */
public class RxTransformers {

    /**
     * 在io线程请求，在主线程回调
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where the upstream work runs, while observeOn moves only the
                // downstream callbacks.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

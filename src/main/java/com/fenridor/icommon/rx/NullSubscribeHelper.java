/*
 * Hands one null item and then completion straight to the given subscriber, on the calling thread
 * with no scheduler, and returns its subscription.
 */
package com.fenridor.icommon.rx;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class NullSubscribeHelper {
    public static <Type> Subscription subscribeNull(SilentErrorSubscriber<Type> subscriber) {
        return Observable.create(new Observable.OnSubscribe<Type>() {
            @Override
            public void call(Subscriber<? super Type> subscriber) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribe(subscriber);
    }
}

/*
 * Static factories for RxJava tick streams and a one-shot delay. Each interval variant uses
 * interval as both the initial delay and the period, so ticks 0, 1, 2 arrive after interval,
 * 2×interval and 3×interval ms. The stream is subscribed on the io scheduler and delivered on the
 * main thread or on a scheduler the caller gives. Callers keep the returned subscription and pass
 * it to unsubscribeQuietly to stop it.
 */
package com.fenridor.icommon.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Timers {
    /**
     * 每隔interval毫秒执行onNext
     */
    public static Subscription startInterval(int interval, Subscriber<Long> subscriber) {
        // Never completes on its own; ticks continue until the subscription is cancelled.
        return Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static Subscription startInterval(int interval, Subscriber<Long> subscriber, Scheduler scheduler) {
        return Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(subscriber);
    }


    /**
     * 执行count次后停止Timer，会执行 onCompleted
     */
    public static Subscription startLimitedInterval(int interval, int count, Subscriber<Long> subscriber) {

        // Example: interval 500 with count 3 delivers 0, 1 and 2 at about 500, 1000 and 1500 ms,
        // then onCompleted.
        return Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
                .take(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static Subscription startLimitedInterval(int interval,int count,Scheduler scheduler,Subscriber<Long> subscriber){
        return Observable.interval(interval,interval,TimeUnit.MILLISECONDS)
                .take(count)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(subscriber);
    }

    /**
     * 最多执行count次，第一次满足条件时执行onNext
     */
    public static Subscription startFilteredInterval(int interval, int count, Func1 filter, Subscriber<Long> subscriber) {
        // filter receives each Long tick and must return a Boolean; the first passing tick is
        // emitted and the stream completes, and if none of the count ticks passes, it completes
        // with no item.
        return Observable.interval(interval, interval, TimeUnit.MILLISECONDS)
                .take(count)
                .takeFirst(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 延迟delay毫秒后执行onSuccess
     */
    public static Subscription startDelayed(int delay,SingleSubscriber<Long> subscriber) {
        // The value delivered to onSuccess is always 1.
        return Single.just(1L)
                .delay(delay,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public static void unsubscribeQuietly(Subscription subscription) {
        // Tolerates null and already cancelled subscriptions, so repeated calls do no harm.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

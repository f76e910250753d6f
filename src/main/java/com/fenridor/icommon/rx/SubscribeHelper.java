/*
 * Static helpers that run a supplied computation through RxJava and hand its result to the
 * caller's subscriber. subscribeApplied, subscribeSingleValue and subscribeDelayedSingle run the
 * work on a caller-chosen scheduler and deliver the result on the Android main thread.
 * subscribeNullValue just delivers null on the given scheduler. fallbackObservable only builds an
 * observable, which the caller subscribes to.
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

public class SubscribeHelper {
    /**
     * Zero-argument value source, called on the scheduler the helper runs the work on.
     */
    public interface ValueSupplier<Type> {
        Type get();
    }


    public static <Type, TypeP1> Subscription subscribeApplied(Scheduler subscribeOnScheduler, final ParamFunction<Type, TypeP1> function, final TypeP1 param, SingleSubscriber subscriber) {
        // function runs with param on subscribeOnScheduler, and its return value, null included,
        // reaches subscriber.onSuccess on the main thread.
        return Single.create(new Single.OnSubscribe<Type>() {
            @Override
            public void call(SingleSubscriber<? super Type> subscriber) {
                subscriber.onSuccess(function.apply(param));
            }
        })
                .subscribeOn(subscribeOnScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * One-argument computation run by subscribeApplied.
     */
    public interface ParamFunction<Type, TypeP1> {
        Type apply(TypeP1 param);
    }

    public static <Type> Subscription subscribeSingleValue(Scheduler subscribeOnScheduler, final ValueSupplier<Type> supplier,SingleSubscriber subscriber) {
        // Same flow as subscribeApplied, but the value comes from supplier.get() with no argument.
        return Single.create(new Single.OnSubscribe<Type>() {
            @Override
            public void call(SingleSubscriber<? super Type> subscriber) {
                subscriber.onSuccess(supplier.get());
            }
        })
                .subscribeOn(subscribeOnScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static <Type> Subscription subscribeDelayedSingle(int delay, Scheduler subscribeOnScheduler, final ValueSupplier<Type> supplier, SingleSubscriber<Type> subscriber) {
        // The constant 1 only carries the delay and is ignored. After delay ms the supplier runs
        // on the scheduler passed as subscribeOnScheduler, and its value is delivered on the main
        // thread; for example, with delay 300 the supplier is called about 300 ms after
        // subscribing.
        return Single.just(1L)
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(subscribeOnScheduler)
                .flatMap(new Func1<Long, Single<Type>>() {
                    @Override
                    public Single<Type> call(Long tick) {
                        return Single.just(supplier.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static Subscription subscribeNullValue(Scheduler subscribeOnScheduler, LoggingSingleSubscriber subscriber) {
        // No work is scheduled: null is simply handed to subscriber on the given scheduler, not on
        // the main thread.
        return Single.just(null)
                .observeOn(subscribeOnScheduler)
                .subscribe(subscriber);
    }

    /**
     * Emits the supplier's value, or falls back to the given observable when that value is null.
     */
    public static <Type> Observable fallbackObservable(final Observable<Type> observable, final ValueSupplier<Type> fallbackSupplier) {
        // The supplier is called once per subscription, not when fallbackObservable itself is
        // called, because Observable.create defers it.
        return Observable.create(new Observable.OnSubscribe<Type>() {
            @Override
            public void call(Subscriber<? super Type> subscriber) {
                subscriber.onNext(fallbackSupplier.get());
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Type, Observable<Type>>() {
            @Override
            public Observable<Type> call(Type t) {
                // Example: a supplier returning item X yields just X and completion; a supplier
                // returning null yields whatever the fallback observable emits.
                if (t != null) {
                    return Observable.just(t);
                }
                else {
                    return observable;
                }
            }
        });
    }
}

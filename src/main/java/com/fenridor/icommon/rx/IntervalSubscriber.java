package com.fenridor.icommon.rx;

import org.pmw.tinylog.Logger;

import rx.Subscriber;

/**
 * subscribe interval
 */
public abstract class IntervalSubscriber<T> extends Subscriber<T> {

    /**
     * Each tick goes to onInterval unless a subclass overrides onNext.
     */
    @Override
    public void onNext(T count) {
        onInterval(count);
    }

    public void onInterval(T count) {
    }

    /**
     * Errors are ignored.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
        Logger.info("subscriber(interval) in onCompleted :" + Thread.currentThread().getName());
        Logger.info("subscriber onCompleted");
    }

}

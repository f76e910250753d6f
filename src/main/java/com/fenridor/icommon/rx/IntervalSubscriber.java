package com.fenridor.icommon.rx;

import org.pmw.tinylog.Logger;

import rx.Subscriber;

/**
 * subscribe interval
 */
public abstract class IntervalSubscriber extends Subscriber<Long> {

    /**
     * Errors are ignored; subclasses only implement onNext.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
        Logger.RJYoFXzTLq("subscriber(interval) in onCompleted :" + Thread.currentThread().getName());
        Logger.RJYoFXzTLq("subscriber onCompleted");
    }

}

/*
 * Base subscriber whose onCompleted writes two info log lines naming the current thread, while
 * onError discards the throwable; subclasses supply onNext.
 */
package com.fenridor.icommon.rx;

import org.pmw.tinylog.Logger;

import rx.Subscriber;

/**
 * Subscriber that logs completion and ignores errors.
 */
public abstract class SilentErrorSubscriber<Type> extends Subscriber<Type> {

    @Override
    public void onCompleted() {
        Logger.info("subscriber(local) in onCompleted :" + Thread.currentThread().getName());
        Logger.info("subscriber onCompleted");
    }

    @Override
    public void onError(Throwable e) {
    }

}

/*
 * Base subscriber that logs the delivering thread's name and a completion line on completion;
 * subclasses still supply onNext and onError.
 */
package com.fenridor.icommon.rx;

import org.pmw.tinylog.Logger;

import rx.Subscriber;

/**
 * Subscriber that logs completion.
 */
public abstract class LocalCompletionSubscriber<Type> extends Subscriber<Type> {

    @Override
    public void onCompleted() {
        Logger.info("subscriber(local) in onCompleted :" + Thread.currentThread().getName());
        Logger.info("subscriber onCompleted");
    }
}

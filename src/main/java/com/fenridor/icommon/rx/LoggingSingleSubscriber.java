/*
 * Base single subscriber that sends any error to the tinylog error log; subclasses supply
 * onSuccess.
 */
package com.fenridor.icommon.rx;

import org.pmw.tinylog.Logger;

import rx.SingleSubscriber;

/**
 * SingleSubscriber that logs errors.
 */
public abstract class LoggingSingleSubscriber<Type> extends SingleSubscriber<Type> {

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }

}

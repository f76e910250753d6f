/*
 * Base subscriber for connectivity intents that drops errors and logs the thread name on
 * completion; subclasses implement onNext to react to each intent.
 */
package com.fenridor.icommon.rx;

import android.content.Intent;

import org.pmw.tinylog.Logger;

import rx.Subscriber;

public abstract class NetworkSubscriber extends Subscriber<Intent> {

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
        Logger.info("subscriber(network) in onCompleted :" + Thread.currentThread().getName());
        Logger.info("subscriber onCompleted");
    }

}

/*
 * Base RxJava subscriber for location streams: completion is ignored and errors are only logged,
 * so subclasses need only implement onNext.
 */
package com.fenridor.icommon.location;

import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;

import org.pmw.tinylog.Logger;

import rx.Subscriber;

public abstract class LocationSubscriber extends Subscriber<WFTLocation> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
    }
}

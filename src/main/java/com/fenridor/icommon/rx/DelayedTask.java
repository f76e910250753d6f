/*
 * Wraps a one-shot RxJava timer built once; each start subscribes to it afresh, stop cancels the
 * current subscription, and isStopped is true before any start or after that subscription ends.
 */
package com.fenridor.icommon.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class DelayedTask {
    private Observable<Long> timer;
    private Subscription subscription;

    public DelayedTask(long delayMillisecond) {
        timer = Observable.timer(delayMillisecond, TimeUnit.MILLISECONDS);
    }

    public void start() {
        // Cancelling first keeps two timer subscriptions from running at once.
        stop();
        subscription = timer.subscribe();
    }

    public boolean isStopped() {
        return subscription == null || subscription.isUnsubscribed();
    }

    public void stop() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

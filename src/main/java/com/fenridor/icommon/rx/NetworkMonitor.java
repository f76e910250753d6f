/*
 * Turns Android connectivity-change broadcasts into one shared RxJava stream of intents. init must
 * run before subscribe, because subscribe reads the static stream that init builds. Subscribers
 * get each broadcast intent as onNext, and unsubscribe cancels a subscription while tolerating
 * null or already cancelled ones.
 */
package com.fenridor.icommon.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import org.pmw.tinylog.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class NetworkMonitor {
    private static Observable<Intent> connectivityEvents;
    private static Context appContext;

    /**
     * Shares connectivity change broadcasts, replaying the latest one to new subscribers.
     */
    public static void init(Context context) {
        appContext = context;
        // replay(1).autoConnect() connects on the first subscription, so the receiver is
        // registered when that first subscriber arrives; later subscribers join the same feed and
        // at once get the most recent intent, if there is one.
        connectivityEvents = Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(final Subscriber<? super Intent> subscriber) {
                Logger.info("subscriber in OnSubscribe :" + Thread.currentThread().getName());
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                appContext.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Only connectivity actions are forwarded, matching the filter below.
                        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                            subscriber.onNext(intent);
                        }
                    }
                }, intentFilter);
            }
        }).share().replay(1).autoConnect();
    }

    public static Subscription subscribe(NetworkSubscriber subscriber) {
        return connectivityEvents.subscribe(subscriber);
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

/*
 * Holds one loaded value and pushes it through a shared, replaying stream to subscribers on the
 * Android main thread. The constructor captures the single upstream subscriber of that stream.
 * fetch subscribes to a caller's source, stores each item and forwards it through that subscriber,
 * while republish sends the stored value again. loadSubscription lets only one load run at a time,
 * and replay(1) hands the last pushed item to each late subscriber.
 */
package com.fenridor.icommon.mvp.model;

import com.fenridor.icommon.rx.SilentErrorSubscriber;

import org.pmw.tinylog.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Keeps the last loaded value and replays it to subscribers of the shared stream.
 */
public class DataCache<Type> {
  private Observable<Type> stream;
  /**
   * Upstream emitter captured when the stream connects; fetch and republish push values through
   * it, so it must be set before either runs.
   */
  private Subscriber<? super Type> subscriber;
  /**
   * Subscription to the current source; while it is non-null and still subscribed, a load counts
   * as running. RxJava ends it once the source completes or fails.
   */
  private Subscription loadSubscription;
  private Type value;

  public DataCache() {
    stream = Observable.create(new Observable.OnSubscribe<Type>() {

          public void storeSubscriber(Subscriber<? super Type> subscriber) {
            DataCache.this.subscriber = subscriber;
          }

          @Override public void call(Subscriber<? super Type> subscriber) {
            storeSubscriber(subscriber);
          }
        })
        .share()
        .replay(1)
        .autoConnect()
        .observeOn(AndroidSchedulers.mainThread());

    // Connects the stream so that subscriber is set before fetch or republish push values. The
    // store runs here, before the constructor returns.
    stream.subscribe();
  }

  public void fetch(Observable<Type> dataObservable) {
    // A second call made before the first source ends subscribes nothing and only logs, e.g. two
    // quick load calls cause one request.
    if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
      loadSubscription = dataObservable.subscribe(new Subscriber<Type>() {
        @Override public void onCompleted() {
        }

        // Errors are dropped: value and the shared stream stay as they were, and subscribers
        // receive nothing.
        @Override public void onError(Throwable e) {
        }

        @Override public void onNext(Type typeObs) {
          // Stored before it is pushed, so peek and republish see the newest item even when no one
          // is subscribed.
          value = typeObs;
          subscriber.onNext(value);
        }
      });
    }
    else {
      // Logs one frame of the current call stack to show where the repeated request came from.
      Logger.info(
          "test: avoid duplicated request " + Thread.currentThread().getStackTrace()[3]);
    }
  }

  public void cancelFetch() {
    // Only a running load is stopped; an item it already delivered stays in value.
    if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
      Logger.info(
          "test: cancel updating " + Thread.currentThread().getStackTrace()[3]);

      loadSubscription.unsubscribe();
    }
  }

  public void republish() {
    // Nothing is sent while value is null, so after clear a republish delivers no item.
    if (value != null) {
      subscriber.onNext(value);
    }
  }

  public Subscription subscribeOrFetch(Observable<Type> observable,
      final SilentErrorSubscriber<Type> subscriber, boolean refresh) {
    // Subscribes first so the caller gets the replayed last item and then any fetched one. It
    // loads when nothing is cached or refresh is true, and fetch still skips a load that is
    // already running.
    final Subscription subs = stream.subscribe(subscriber);

    if (value == null || refresh) {
      fetch(observable);
    }
    return subs;
  }

  public void cancelSubscription(Subscription con) {
    if (con != null && ! con.isUnsubscribed()) con.unsubscribe();
  }

  public void clear() {
    value = null;
  }

  public Type peek() {
    return (value != null ? value : null);
  }

  public void setValue(Type newValue) {
    value = newValue;
  }

  public Type getOrFetch(Observable<Type> inObservable) {
    // When nothing is cached, this starts a load and returns null; the loaded item reaches callers
    // only through the stream.
    if (value != null) return value;

    fetch(inObservable);
    return null;
  }

  public void subscribeWith(Observable<Type> inObservable, SilentErrorSubscriber<Type> subscriber) {
    // The caller subscribes directly to the given source; the stored value and the shared stream
    // are not touched.
    inObservable.subscribe(subscriber);
  }
}

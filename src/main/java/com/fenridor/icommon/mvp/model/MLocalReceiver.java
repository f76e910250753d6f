/*
 * Process-wide status bus with three replaying streams: index 0 for wifi, 1 for webservice and 2
 * for network status. init must run before any observe or emit call. It builds each stream and
 * connects it, which stores that stream's upstream emitter in statusSubscribers. Emit methods push
 * an int through the stored emitter, and observers get the latest distinct value on the main
 * thread. updateWebserviceStatus maps a WFTNetworkInterface onto an int code and emits it on the
 * webservice stream.
 */
package com.fenridor.icommon.mvp.model;

import android.content.Context;

import com.fenridor.icommon.rx.SilentErrorSubscriber;
import com.fenridor.icommon.wifimanager.WFTNetworkInterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MLocalReceiver {
  public static final int NETWORK_NONE = 0, FENRIDOR = 3;
  public static final int WIFI_DISCONNECTED = 0, WIFI_CONNECTED = 1;
  public static final int WEBSERVICE_NONE = 0, WEBSERVICE_ERROR = 2, WEBSERVICE_TIMEOUT = 2;
  public static final int WIFI_ON = 1, WIFI_PENDING = 2, WIFI_OTHER = 1;
  private static final int WEBSERVICE_BAD_RESPONSE = 2, WIFI_NONE = 0, WIFI_CONNECTED_STATE = 1,
      FENRIDOR_NETWORK = 3;
  private static Context appContext;
  /**
   * Slot i is built by init and stays null until init runs.
   */
  private static final Observable[] statusObservables = new Observable[3];
  /**
   * Upstream emitters stored by IndexedOnSubscribe as each stream connects; the emit methods push
   * values through them.
   */
  private static final Subscriber[] statusSubscribers = new Subscriber[3];
  /**
   * Fallback value for each index, used by defaultIfEmpty only if a stream completes without
   * emitting.
   */
  private static final Object[] defaultStatuses = new Object[]{WIFI_DISCONNECTED, WEBSERVICE_NONE,
      NETWORK_NONE};

  public static void init(Context context) {
    appContext = context;
    for (int i = 0; i < statusObservables.length; i++) {
      // distinctUntilChanged drops repeats, e.g. emitting 1, 1, 2 delivers 1 then 2. replay(1)
      // gives each new subscriber the last value.
      statusObservables[i] =
          Observable.create(new IndexedOnSubscribe(i)).distinctUntilChanged().share().replay(1)
              .autoConnect().observeOn(AndroidSchedulers.mainThread())
              .defaultIfEmpty(defaultStatuses[i]);
      // This subscription connects the stream, which fills the statusSubscribers slot before init
      // returns, so an emit right after init has its emitter.
      statusObservables[i].subscribe();
    }
  }

  public static Subscription observeNetworkStatus(SilentErrorSubscriber<Integer> subscriber) {
    // Index 2 is the network status stream.
    return statusObservables[2].subscribe(subscriber);
  }

  public static void cancelSubscription(Subscription subscription) {
    // A null or already ended subscription is ignored.
    if (subscription != null && ! subscription.isUnsubscribed()) subscription.unsubscribe();
  }

  public static void emitNetworkStatus(int status) {
    statusSubscribers[2].onNext(status);
  }

  public static Subscription observeWifiStatus(SilentErrorSubscriber<Integer> subscriber) {
    return statusObservables[0].subscribe(subscriber);
  }

  public static void cancelWifiObservation(Subscription subscription) {
    // Requires a non-null subscription.
    subscription.unsubscribe();
  }

  public static void emitWifiStatus(int status) {
    // Index 0 is the wifi status stream.
    statusSubscribers[0].onNext(status);
  }

  public static Subscription observeWebserviceStatus(SilentErrorSubscriber<Integer> subscriber) {
    return statusObservables[1].subscribe(subscriber);
  }

  public static void cancelWebserviceObservation(Subscription subscription) {
    subscription.unsubscribe();
  }

  public static void emitWebserviceStatus(int status) {
    // Index 1 is the webservice status stream.
    statusSubscribers[1].onNext(status);
  }

  public static void updateWebserviceStatus(WFTNetworkInterface type) {
    // WIFI_OTHER emits 1 and FENRIDOR emits 3. Any other value, including null, falls to the else
    // branch and emits 0.
    if (type == WFTNetworkInterface.WIFI_OTHER) {
      emitWebserviceStatus(WIFI_OTHER);
    }
    else if (type == WFTNetworkInterface.FENRIDOR) {
      emitWebserviceStatus(FENRIDOR);
    }
    else {
      emitWebserviceStatus(NETWORK_NONE);
    }
  }

  public static boolean isOtherStatus(@WebserviceStatus int status) {
    // True for any code other than 0 and 1, e.g. 3 or 2 returns true.
    return status != NETWORK_NONE && status != WIFI_ON;
  }

  /**
   * Source-only marker annotations: they list no allowed values and are not kept at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface WifiStatus {}

  @Retention(RetentionPolicy.SOURCE)
  public @interface WebserviceStatus {}

  @Retention(RetentionPolicy.SOURCE)
  public @interface NetworkStatus {}

  /** Stores the subscriber of the status stream at the given index so values can be emitted. */
  private static class IndexedOnSubscribe implements Observable.OnSubscribe<Object> {
    private final int index;

    public IndexedOnSubscribe(int index) {
      this.index = index;
    }

    public void storeSubscriber(Subscriber<? super Object> subscriber) {
      // share and autoConnect connect each stream once, so this runs once per index.
      statusSubscribers[index] = subscriber;
    }

    @Override public void call(Subscriber<? super Object> subscriber) {
      storeSubscriber(subscriber);
    }
  }
}

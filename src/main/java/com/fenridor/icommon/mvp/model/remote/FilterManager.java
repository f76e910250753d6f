/*
 * Fetches a filtered 180 by 180 image per filter key and hands it to subscribers through a shared
 * stream for that key. applyFilter looks up or creates the manager for a key in the static map.
 * subscribeFilter then subscribes the caller to the result stream and starts the image load if
 * none is running. When the load emits, the bitmap is pushed through the captured upstream
 * subscriber and the stream completes, so each round delivers one bitmap.
 */
package com.fenridor.icommon.mvp.model.remote;

import android.graphics.Bitmap;

import com.fenridor.icommon.rx.SilentErrorSubscriber;
import com.fenridor.icommon.api.ApiClient;

import org.pmw.tinylog.Logger;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Each filter manager corresponds to one filter key.
 */
public class FilterManager {
  private static final int FILTER_WIDTH = 180;
  private static final int FILTER_HEIGHT = 180;
  /**
   * Filter managers by filter key; cleared once it holds more than MAX_CACHED_FILTERS entries.
   */
  public static final ConcurrentHashMap<String, FilterManager> instances = new ConcurrentHashMap<>();
  private static final int MAX_CACHED_FILTERS = 32;
  /**
   * Current image load; while it is non-null and still subscribed, a new load is not started.
   */
  private Subscription filterSubscription;
  private Observable<Bitmap> resultObservable;
  /**
   * Upstream emitter of resultObservable, captured when the shared stream connects.
   */
  private Subscriber<? super Bitmap> resultSubscriber;
  private String filterKey;

  public String getFilterKey() {
    return filterKey;
  }

  public void setFilterKey(String filterKey) {
    this.filterKey = filterKey;
  }

  public Observable<Bitmap> getResult() {
    return resultObservable;
  }

  public void setResult(Observable<Bitmap> result) {
    this.resultObservable = result;
  }

  private void createResultStream() {
    resultObservable = Observable
        .create(new Observable.OnSubscribe<Bitmap>() {
          public void storeSubscriber(Subscriber<? super Bitmap> subscriber) {
            FilterManager.this.resultSubscriber = subscriber;
          }

          @Override public void call(Subscriber<? super Bitmap> subscriber) {
            storeSubscriber(subscriber);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .share();

    // Connects the shared stream so that resultSubscriber is set before this returns.
    resultObservable.subscribe();
  }

  private Observable<Bitmap> loadFilter(String inFilterKey) {
    return ApiClient
        .getInstance()
        .loadFilteredImage(inFilterKey, true, FILTER_WIDTH, FILTER_HEIGHT);
  }

  public Subscription subscribeFilter(
      final Observable<Bitmap> filterObservable,
      final SilentErrorSubscriber<Bitmap> subscriber) {
    // Publish result or subscribing for new filtering if not yet exist
    final Subscription subs = resultObservable.subscribe(subscriber);

    // A load starts only if none is running; callers arriving meanwhile just wait on the shared
    // stream.
    if (filterSubscription == null || filterSubscription.isUnsubscribed()) {
      filterSubscription = filterObservable
          .subscribe(new Subscriber<Bitmap>() {
            @Override public void onCompleted() {
            }

            // Errors are dropped, so subscribers receive neither a bitmap nor completion.
            @Override public void onError(Throwable e) {
            }

            @Override public void onNext(Bitmap filter) {
              deliverBitmap(filter);
            }

            public void deliverBitmap(final Bitmap filter) {
              resultSubscriber.onNext(filter);
              // Completing ends the shared stream. A later subscribe makes share() subscribe
              // upstream again, which captures a new resultSubscriber for the next load.
              resultSubscriber.onCompleted();
              Logger.info("FilterManager:updateData()");
            }
          });
    }

    return subs;
  }

  public static Subscription applyFilter(String inFilterKey,
      SilentErrorSubscriber<Bitmap> subscriber) {
    FilterManager filterer = getOrCreate(inFilterKey);
    // loadFilter builds a new request on every call, but it is only subscribed when no load for
    // this key is running.
    return filterer.subscribeFilter(filterer.loadFilter(inFilterKey), subscriber);
  }

  private static FilterManager getOrCreate(String filterKey) {
    // Instance already created
    FilterManager filterer = instances.get(filterKey);
    if (filterer != null) return filterer;

    // Otherwise, create and configure filter process
    filterer = new FilterManager();
    // The stream is built and connected before the manager is put in the map, so resultSubscriber
    // is set for any manager found there.
    filterer.createResultStream();
    filterer.setFilterKey(filterKey);
    // E.g. with 33 entries the map is emptied before the 34th key is added, leaving only the new
    // manager.
    if (instances.size() > MAX_CACHED_FILTERS) instances.clear();
    instances.put(filterKey, filterer);
    return filterer;
  }
}

/*
 * Abstract model that forwards every operation to its single DataCache, so a subclass only
 * supplies createObservable. The methods load, subscribeWithRefresh, getData and subscribe each
 * build a new source stream through createObservable and pass it to the cache. The other methods
 * act only on the stored value, the running load or the shared stream.
 */
package com.fenridor.icommon.mvp.model;

import com.fenridor.icommon.rx.SilentErrorSubscriber;

import rx.Subscription;

public abstract class BaseModel<Type> implements DataModel<Type> {
  /**
   * Protected so subclasses such as DeviceModel can read the cached value, edit it in place and
   * republish it.
   */
  protected DataCache<Type> cache = new DataCache<>();

  @Override public void load() {
    cache.fetch(createObservable());
  }

  public void cancelLoad() {
    cache.cancelFetch();
  }

  @Override public void republish() {
    cache.republish();
  }

  @Override
  public Subscription subscribeWithRefresh(final SilentErrorSubscriber<Type> subscriber,
      boolean refresh) {
    return cache.subscribeOrFetch(createObservable(), subscriber, refresh);
  }

  @Override public void cancelSubscription(Subscription con) {
    cache.cancelSubscription(con);
  }

  @Override public void clear() {
    cache.clear();
  }

  @Override public Type peekData() {
    return cache.peek();
  }

  @Override public void setData(Type newData) {
    cache.setValue(newData);
  }

  @Override public Type getData() {
    return cache.getOrFetch(createObservable());
  }

  @Override public void subscribe(SilentErrorSubscriber<Type> obj) {
    // This goes straight to a new source stream, so the caller gets fresh items, but nothing is
    // stored in the cache or sent to the shared stream.
    cache.subscribeWith(createObservable(), obj);
  }
}

/*
 * Contract for a model that loads values of one type from an observable source, keeps the latest
 * one and lets callers subscribe, refresh, peek at it or replace it.
 */
package com.fenridor.icommon.mvp.model;

import com.fenridor.icommon.rx.SilentErrorSubscriber;

import rx.Observable;
import rx.Subscription;

public interface DataModel<Type> {
  /**
   * Builds the source stream; BaseModel calls it again for each load or subscription request.
   */
  Observable<Type> createObservable();

  void load();

  void republish();

  Subscription subscribeWithRefresh(SilentErrorSubscriber<Type> subscriber, boolean refresh);

  void cancelSubscription(Subscription con);

  /**
   * Clears the stored value
   */
  void clear();

  Type peekData();

  void setData(Type newData);

  Type getData();

  void subscribe(SilentErrorSubscriber<Type> obj);
}

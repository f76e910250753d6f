/*
 * Does BasePresenter's job for views typed on IntCallbackBase. attachView subscribes to the
 * MLocalReceiver Wi-Fi, web-service and network streams picked by a bit mask. It stores each
 * emitted integer and forwards it to onFailure, onSuccess2 or onStart on the view from getView.
 * The view is held weakly, with a fallback from obtainView, and detachView cancels the
 * subscriptions. Unlike BasePresenter, it also keeps the web-service stream's value, logs two
 * streams and has no isOnline.
 */
package com.fenridor.icommon.mvp.presenter;

import android.util.Log;

import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.rx.SilentErrorSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Subscription;

/**
 * A base presenter for views that only receive status updates.
 * Similar to {@link BasePresenter}.
 */

public abstract class FragmentPresenter<ViewType extends IntCallbackBase> {

    protected ViewType view;
    protected WeakReference<ViewType> viewRef;
    protected ArrayList<Subscription> subscriptions = new ArrayList<>();

    /**
     * Set from the web-service stream, not the Wi-Fi stream, whose value goes into loginStatus; 0
     * until that stream emits.
     */
    protected int wifiStatus;
    protected int wsStatus;
    protected int loginStatus;

    private final String TAG = "IFragmentPresenter";

    public FragmentPresenter() {

    }

    protected abstract ViewType obtainView();

    /**
     * Only valid after attachView has assigned viewRef; once detachView clears it, the obtainView
     * fallback is returned.
     */
    protected ViewType getView() {
        ViewType v = viewRef.get();
        return v == null ? view : v;
    }

    /**
     * Each call adds new subscriptions without cancelling earlier ones, so detachView belongs
     * between two attaches. Example: callbackTypes 6 (binary 110) subscribes to the web-service
     * and network streams only.
     */
    public void attachView(ViewType view, int callbackTypes) {
        viewRef = new WeakReference<>(view);
        this.view = obtainView();

        // callbackTypes is a bit mask of the status streams to subscribe to
        if ((callbackTypes & 1) > 0) {
            subscriptions.add(MLocalReceiver.observeWifiStatus(new SilentErrorSubscriber() {
                @Override
                public void onNext(Object o) {
                    onStatusChanged((Integer) o);
                }

                public void onStatusChanged(Integer status) {
                    // Portal login state of the Wi-Fi stream.
                    loginStatus = status;
                    getView().onFailure(status);
                }
            }));
        }

        if ((callbackTypes & 2) > 0) {
            subscriptions.add(MLocalReceiver.observeWebserviceStatus(new SilentErrorSubscriber() {
                @Override
                public void onNext(Object o) {
                    onStatusChanged((Integer) o);
                }

                public void onStatusChanged(Integer status) {
                    Log.i("iFragmentPresent", "wifi status:" + status);
                    // Network interface kind (0 none, 1 other Wi-Fi, 3 portal Wi-Fi).
                    wifiStatus = status;
                    getView().onSuccess2(status);
                }
            }));
        }

        if ((callbackTypes & 4) > 0) {
            subscriptions.add(MLocalReceiver.observeNetworkStatus(new SilentErrorSubscriber() {
                @Override
                public void onNext(Object o) {
                    onStatusChanged((Integer) o);
                }

                public void onStatusChanged(Integer status) {
                    Log.i(TAG, "onWsChanged:" + status);
                    // Web-service login state 0/1/2 (offline, logged in, logging in).
                    wsStatus = status;
                    getView().onStart(status);
                }
            }));
        }

    }

    /**
     * Clearing the weak reference makes later getView calls return the fallback; the three status
     * fields are left unchanged.
     */
    public void detachView() {
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
        if (viewRef != null) {
            viewRef.clear();
        }
    }

    /**
     * Web-service login state 0/1/2; 0 until that stream emits.
     */
    public int getWsStatus() {
        return wsStatus;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * Returns the last web-service stream value, as the wifiStatus field notes.
     */
    public int getWifiStatus() {
        return wifiStatus;
    }
}

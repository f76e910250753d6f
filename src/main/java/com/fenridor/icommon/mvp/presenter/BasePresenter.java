/*
 * Links a view to up to three MLocalReceiver status streams and passes each emitted integer to one
 * of the view's callbacks. attachView holds the real view only weakly and gets a fallback from the
 * subclass through obtainView. getView prefers the live view and otherwise returns that fallback,
 * so late emissions still have a target. detachView cancels the subscriptions. The last login and
 * web-service statuses stay in fields that isOnline reads.
 */
package com.fenridor.icommon.mvp.presenter;

import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.mvp.news.IntCallback;
import com.fenridor.icommon.rx.SilentErrorSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Subscription;

/**
 * Base mvp presenter, with lifecycle handling and view reference reset.
 */

public abstract class BasePresenter<ViewType extends IntCallback> {

    // fallback view, used when the weakly referenced view is gone
    protected ViewType view;
    private WeakReference<ViewType> viewRef;
    /**
     * Holds every subscription made by attachView; repeated attachView calls keep appending, and
     * detachView cancels and empties the whole list.
     */
    protected ArrayList<Subscription> subscriptions = new ArrayList<>();
    protected int wsStatus;
    protected int loginStatus;

    /**
     * Returns the fallback view used when the attached view is no longer available.
     */
    protected abstract ViewType obtainView();

    /**
     * Only valid after attachView, since viewRef is assigned nowhere else. After detachView clears
     * the reference, get returns null and the fallback is returned.
     */
    protected ViewType getView(){
        ViewType v = viewRef.get();
        return v == null ? view :v;
    }

    /**
     * viewRef is set before subscribing, so the first emission already finds the view. Example:
     * callbackTypes 5 (binary 101) subscribes to the Wi-Fi and network streams but not the
     * web-service one; 7 subscribes to all three.
     */
    public void attachView(ViewType view, int callbackTypes){
        viewRef = new WeakReference<>(view);
        this.view = obtainView();
        // callbackTypes is a bit mask of the status streams to subscribe to
        if((callbackTypes & 1) > 0) {
            subscriptions.add(MLocalReceiver.observeWifiStatus(new SilentErrorSubscriber() {
                @Override
                public void onNext(Object o) {
                    onStatusChanged((Integer) o);
                }

                public void onStatusChanged(Integer status) {
                    loginStatus = status;
                    getView().onFailure(status);
                }
            }));
        }

        if((callbackTypes & 2) > 0){
            subscriptions.add(MLocalReceiver.observeWebserviceStatus(new SilentErrorSubscriber() {
                @Override
                public void onNext(Object o) {
                    onStatusChanged((Integer) o);
                }

                public void onStatusChanged(Integer status) {
                    getView().onSuccess2(status);
                }
            }));
        }

        if((callbackTypes & 4) > 0) {
            subscriptions.add(MLocalReceiver.observeNetworkStatus(new SilentErrorSubscriber() {
                @Override
                public void onNext(Object o) {
                    onStatusChanged((Integer) o);
                }

                public void onStatusChanged(Integer status) {
                    // Web-service login state 0/1/2.
                    wsStatus = status;
                    getView().onStart(status);
                }
            }));
        }
    }

    /**
     * Skips null or already cancelled subscriptions, then empties the list; loginStatus and
     * wsStatus keep their last values.
     */
    public void detachView() {
        for(Subscription subscription : subscriptions){
            if(subscription !=null && !subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
        if (viewRef != null) {
            viewRef.clear();
        }
    }

    /**
     * Both fields start at 0, so with no emissions yet this returns false. Example: loginStatus 1
     * and wsStatus 2 give true.
     */
    public boolean isOnline() {
        return loginStatus == 2
                || wsStatus == 2;
    }

    public int getWsStatus() {
        return wsStatus;
    }

    public int getLoginStatus() {
        return loginStatus;
    }
}

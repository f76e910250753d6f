/*
 * Fetches a profile for a ResponseListView in two ways: for a given czbh, or with no argument.
 * Each form reports to its own pair of view callbacks. Every callback casts getView() to
 * ResponseListView, so an attached view must implement it.
 */
package com.fenridor.icommon.mvp.presenter2;

import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import android.support.annotation.NonNull;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.news.view.ResponseListView;

public class ProfilePresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return getProfileView();
    }

    /**
     * czbh is passed to fetchProfile unchanged; results go to showResponse or showResponseError.
     */
    public void loadProfile(String czbh) {
        ApiClient.getInstance().fetchProfile(czbh, new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ((ResponseListView) getView()).showResponse(response);
            }

            @Override
            public void onWSError(@NonNull WSErrorResponse response) {
                ((ResponseListView) getView()).showResponseError(response);
            }
        });
    }

    /**
     * This form reports through onResponse and onResponseError instead, so a view can tell its
     * results from those of the czbh form.
     */
    public void loadProfile() {
        ApiClient.getInstance().fetchProfile(new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ((ResponseListView) getView()).onResponse(response);
            }

            @Override
            public void onWSError(WSErrorResponse response) {
                ((ResponseListView) getView()).onResponseError(response);
            }
        });
    }

    /**
     * Default view from obtainView; an override must return a ResponseListView, to match the casts
     * above.
     */
    protected ResponseListView getProfileView() {
        return ResponseListView.EMPTY;
    }
}

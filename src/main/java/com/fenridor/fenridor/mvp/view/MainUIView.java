/*
 * Default main screen callback: EMPTY logs each int under tag IMainUIView, labeling onStart as
 * onWSChanged, onSuccess2 as onWifiChanged and onFailure as onNetworkChanged. MainUIPresenter
 * returns it from getMainUIView.
 */
package com.fenridor.fenridor.mvp.view;

import android.util.Log;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface MainUIView extends IntCallbackBase {
    MainUIView EMPTY = new MainUIView() {
        @Override
        public void onStart(int data) {
            Log.i("IMainUIView", "onWSChanged:" + data);
        }

        @Override
        public void onSuccess2(int data) {
            Log.i("IMainUIView", "onWifiChanged:" + data);
        }

        @Override
        public void onFailure(int data) {
            Log.i("IMainUIView", "onNetworkChanged:" + data);
        }
    };
}

/*
 * Extends the base callback interface without adding methods; EMPTY implements its onStart,
 * onSuccess2 and onFailure callbacks as no-ops.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

/**
 * 基本上的页面回调
 */
public interface BaseView extends IntCallbackBase{
    BaseView EMPTY = new BaseView() {
        @Override
        public void onStart(int data) {

        }

        @Override
        public void onSuccess2(int data) {

        }

        @Override
        public void onFailure(int data) {

        }
    };
}

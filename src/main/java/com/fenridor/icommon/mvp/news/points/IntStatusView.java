/*
 * Adds no methods, so an implementer only sees the onSuccess2, onFailure and onStart calls
 * FragmentPresenter forwards; EMPTY discards all three.
 */
package com.fenridor.icommon.mvp.news.points;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

/**
 * interface only with status callback
 */

public interface IntStatusView extends IntCallbackBase {

    IntStatusView EMPTY = new IntStatusView() {
        @Override
        public void onSuccess2(int serviceStatus) {

        }

        @Override
        public void onFailure(int networkStatus) {

        }

        @Override
        public void onStart(int loginStatus) {

        }
    };
}

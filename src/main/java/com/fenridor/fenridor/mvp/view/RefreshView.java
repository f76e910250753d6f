/*
 * Adds nothing to IntCallbackBase; EMPTY is a ready no-op implementation of its onStart,
 * onSuccess2 and onFailure callbacks.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface RefreshView extends IntCallbackBase
{
    RefreshView EMPTY = new RefreshView() {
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

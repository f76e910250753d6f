/*
 * Built on IntCallback rather than IntCallbackBase and adds nothing; EMPTY implements onStart,
 * onSuccess2 and onFailure as no-ops.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.icommon.mvp.news.IntCallback;

public interface ExtendedBaseView extends IntCallback
{
    ExtendedBaseView EMPTY = new ExtendedBaseView() {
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

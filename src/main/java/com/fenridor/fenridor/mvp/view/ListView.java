/*
 * Adds nothing to IntCallbackBase, and EMPTY is a no-op implementation of its callbacks. The name
 * matches android.widget.ListView, so imports must pick this package.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface ListView extends IntCallbackBase
{
    ListView EMPTY = new ListView() {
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

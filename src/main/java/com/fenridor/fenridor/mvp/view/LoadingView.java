/*
 * A SimpleView subtype with no methods of its own; EMPTY ignores onStart, onSuccess2 and
 * onFailure.
 */
package com.fenridor.fenridor.mvp.view;

public interface LoadingView extends SimpleView
{
    LoadingView EMPTY = new LoadingView() {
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

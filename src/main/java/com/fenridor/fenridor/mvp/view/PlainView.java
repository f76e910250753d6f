/*
 * Extends SimpleView with a shared EMPTY PlainView whose three callbacks, onStart, onSuccess2 and
 * onFailure, do nothing with their value.
 */
package com.fenridor.fenridor.mvp.view;

public interface PlainView extends SimpleView
{
    PlainView EMPTY = new PlainView() {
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

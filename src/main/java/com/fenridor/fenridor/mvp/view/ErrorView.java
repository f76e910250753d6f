/*
 * Extends SimpleView with a shared EMPTY instance whose onStart, onSuccess2 and onFailure
 * overrides ignore the int they receive.
 */
package com.fenridor.fenridor.mvp.view;

public interface ErrorView extends SimpleView
{
    ErrorView EMPTY = new ErrorView() {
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

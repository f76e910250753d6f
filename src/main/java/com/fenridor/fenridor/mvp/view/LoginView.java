/*
 * Screen contract for the login flow: a loading signal, success with the LoginResponse, failure
 * with the web-service error body, and an error path that again receives a LoginResponse. EMPTY
 * ignores every call, and ContentPresenter2.createView returns LoginViewAdapter.EMPTY2 as a
 * LoginView instead.
 */
package com.fenridor.fenridor.mvp.view;

import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.news.IntCallbackBase;

public interface LoginView extends IntCallbackBase {
    LoginView EMPTY = new LoginView() {
        @Override
        public void showLoading() {

        }

        @Override
        public void showLoginSuccess(LoginResponse data) {

        }

        @Override
        public void showLoginFailure(WSErrorResponse data) {

        }

        @Override
        public void showLoginError(LoginResponse data) {

        }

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

    /**
     * 显示进度
     */
    void showLoading();

    /*
     * 显示登录成功*/
    void showLoginSuccess(LoginResponse data);

    /*
     * 显示登录失败*/
    void showLoginFailure(WSErrorResponse data);

    /*
     * 技术原因，导致功能错误，走这个提示

     */
    void showLoginError(LoginResponse data);
}

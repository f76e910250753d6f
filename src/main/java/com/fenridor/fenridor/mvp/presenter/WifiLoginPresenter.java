/*
 * Runs the account flows for a login screen against two back ends: WISPr portal login and password
 * fetch through WifiAuth, and web-service login, logout and a base request through ApiClient.
 * Phone and password are read from UserManager when each call starts. Only the web-service login
 * and logout publish status integers through MLocalReceiver.emitNetworkStatus. Each result reaches
 * the view by casting getView() to LoginCallback.
 */
package com.fenridor.fenridor.mvp.presenter;

import android.util.Log;

import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.LogoutResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.mvp.model.remote.VersionModel;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.util.StatsReporter;
import com.fenridor.icommon.wifimanager.WFTErrorCode;
import com.fenridor.icommon.wifimanager.WFTSuccessCode;
import com.fenridor.icommon.wifimanager.WifiAuth;
import com.fenridor.icommon.wifimanager.WisprCallback;
import com.fenridor.fenridor.mvp.view.LoginCallback;

import org.pmw.tinylog.Logger;

/**
 * Presenter for the WISPr portal login and the web-service account calls. Every callback casts
 * getView() to LoginCallback, so the bound view must implement that interface.
 */
public class WifiLoginPresenter extends FragmentPresenter {
    /**
     * Shared Log tag for this class; the logout success line logs under its own tag instead.
     */
    private final String tag = "LoginPresenter";

    @Override
    protected IntCallbackBase obtainView() {
        return getLoginView();
    }

    /**
     * The default is the no-op LoginCallback.EMPTY, and obtainView goes through here.
     * Subclasses override this to bind the real screen.
     */
    protected LoginCallback getLoginView()
    {
        return LoginCallback.EMPTY;
    }

    /**
     * Portal login with the stored credentials, with the false argument passed to wisprLogin
     * unchanged. Unlike login(boolean) it has no guard and emits no status, so it can run while a
     * web-service login is pending.
     */
    public void login() {
        WifiAuth.instance().wisprLogin(UserManager.getInstance().getPhone(), UserManager.getInstance().getPassword(), false, new WisprCallback() {
            @Override
            public void onSuccess(WFTSuccessCode noop) {
                ((LoginCallback) getView()).onLoginWftSuccess(noop);
            }
            @Override
            public void onFailed(WFTErrorCode wftErrorCode, String errorMessage) {
                ((LoginCallback) getView()).onLoginWftError(wftErrorCode, errorMessage);
            }
        });
    }


    /**
     * Web-service login. On success the order is stats account, view, master flag, status 1, then
     * the version load. An exception anywhere in that block is logged and turned into
     * onLoginSuccess plus status 0, so if VersionModel.load throws, listeners see 1 and then 0.
     */
    public void login(boolean isRemember) {
        // 0: not logged in; anything else means logged in or a login in progress
        if(wsStatus != 0) {
            Log.i(tag, "web service already logged in or in progress");
            return;
        }

        // 2: login in progress
        MLocalReceiver.emitNetworkStatus(2);
        // isRemember is handed to ApiClient.login unchanged; the presenter keeps no copy of it.
        ApiClient.getInstance().login(UserManager.getInstance().getPhone(), UserManager.getInstance().getPassword(), isRemember, new ResponseSubscriber<LoginResponse>() {
            @Override
            public void onSuccess(final LoginResponse result) {
                try {
                    StatsReporter.getInstance().setAccount(UserManager.getInstance().getPhone());

                    ((LoginCallback) getView()).onLoginResponse(result);

                    // Set from the response here and forced to false on the error path, so an
                    // error response clears any master flag left from before.
                    UserManager.getInstance().setMaster(result.isMaster());

                    // 1: logged in
                    MLocalReceiver.emitNetworkStatus(1);
                    Log.e(tag, "on ws login success");

                    VersionModel.instance.load();

                } catch (Exception e) {
                    Logger.error(e);
                    ((LoginCallback) getView()).onLoginSuccess(result);
                    MLocalReceiver.emitNetworkStatus(0);
                }
            }

            @Override
            public void onWSError(WSErrorResponse errorResponse) {
                Log.e(tag, "login failed");
                UserManager.getInstance().setMaster(false);
                ((LoginCallback) getView()).onWsError(errorResponse);
                MLocalReceiver.emitNetworkStatus(0);
                // Clearing comes last, so the stored credentials are still present while the
                // view's onWsError runs.
                UserManager.getInstance().clear();
            }
        });
    }


    /**
     * Logout emits status 0 right away without waiting for the server, and again on success.
     * onWSError does nothing, so the status ends at 0 whether or not the server call succeeds.
     */
    public void logout() {
        ApiClient.getInstance().logout(new ResponseSubscriber<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse result) {
                MLocalReceiver.emitNetworkStatus(0);
                Log.e("LogoutTrace", "doWSLogout success content--->>>");
            }

            @Override
            public void onWSError(WSErrorResponse errorResponse) {
            }
        });
        MLocalReceiver.emitNetworkStatus(0);
    }

    /**
     * getPhone() must be non-null because it is trimmed. Surrounding spaces are dropped before the
     * portal request, and the result reaches the view as onWftSuccess or onWftError.
     */
    public void fetchPassword() {
        WifiAuth.instance().wisprGetPassword(UserManager.getInstance().getPhone().trim(), new WisprCallback() {
            @Override
            public void onSuccess(final WFTSuccessCode noop) {
                Logger.info("get password success from wispr with code " + noop);
                ((LoginCallback) getView()).onWftSuccess(noop);
            }

            @Override
            public void onFailed(final WFTErrorCode noop, final String errorMessage) {
                ((LoginCallback) getView()).onWftError(noop, errorMessage);
            }
        });
    }

    /**
     * Sends the trimmed phone to requestBase and emits no status. Success is reported as
     * onLoginReset and an error as onLoginWsError, separate from the onWsError used by
     * login(boolean).
     */
    public void doWsRequest() {
        ApiClient.getInstance().requestBase(UserManager.getInstance().getPhone().trim(), new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                ((LoginCallback) getView()).onLoginReset();
            }

            @Override
            public void onWSError(WSErrorResponse errorResponse) {
                ((LoginCallback) getView()).onLoginWsError(errorResponse);
            }
        });
    }
}

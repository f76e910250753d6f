/*
 * Logs the user in through ApiClient with the phone and password held by UserManager, then reports
 * the outcome to a LoginView. It also broadcasts status codes through MLocalReceiver: 2 when a
 * request starts, 1 after a handled success and 0 after any failure. On success it also records
 * the account for statistics, stores the master flag and triggers a version load.
 */
package com.fenridor.fenridor.mvp.presenter;

import com.fenridor.fenridor.mvp.view.LoginView;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.model.MLocalReceiver;
import com.fenridor.icommon.mvp.model.remote.VersionModel;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.util.StatsReporter;

import org.pmw.tinylog.Logger;

public class LoginPresenter extends FragmentPresenter {

    @Override
    protected IntCallbackBase obtainView() {
        return createView();
    }


    /**
     * The login callbacks cast getView() to LoginView, so an override must supply a LoginView.
     */
    protected LoginView createView() {
        return LoginView.EMPTY;
    }

    public void login() {
        // A request starts only when wsStatus is zero; any other value just logs and returns.
        if (wsStatus == 0) {
            // Status 2 is emitted before the request is sent, so listeners see it before either
            // callback's status.
            MLocalReceiver.emitNetworkStatus(2);
        } else {
            Logger.info("web service already logged in or in progress");
            return;
        }
        // The credentials are read from UserManager at call time; the third argument is always
        // false here.
        ApiClient.getInstance().login(
                UserManager.getInstance().getPhone(),
                UserManager.getInstance().getPassword(),false,new ResponseSubscriber<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        // Account, view update, master flag, status 1 and version load run in this
                        // order, so if any of them throws, the later steps are skipped and the
                        // catch reports an error even if showLoginSuccess already ran.
                        try {
                            StatsReporter.getInstance().setAccount(UserManager.getInstance().getPhone());
                            ((LoginView) getView()).showLoginSuccess(loginResponse);
                            UserManager.getInstance().setMaster(loginResponse.isMaster());
                            MLocalReceiver.emitNetworkStatus(1);
                            VersionModel.instance.load();
                        } catch (Exception e) {
                            // A failure after a successful response becomes showLoginError with
                            // the same response, plus status 0.
                            Logger.error(e);
                            ((LoginView) getView()).showLoginError(loginResponse);
                            MLocalReceiver.emitNetworkStatus(0);
                        }
                    }

                    @Override
                    public void onWSError(WSErrorResponse wsErrorResponse) {
                        // A web-service error clears the master flag before the view is told, so
                        // no earlier master value survives a failed login.
                        UserManager.getInstance().setMaster(false);
                        ((LoginView) getView()).showLoginFailure(wsErrorResponse);
                        MLocalReceiver.emitNetworkStatus(0);
                    }
                });
    }
}

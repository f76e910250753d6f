package com.fenridor.icommon.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.fenridor.icommon.fragment.management.FragmentSwitcher;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.mvp.news.IntCallback;
import com.fenridor.icommon.mvp.presenter.BasePresenter;

/**
 * Base of the activities: creates the presenter and attaches it to the status streams, holds the
 * fragment controller, the double-back exit helper and a loading dialog, and declares the hooks
 * the fragments and presenters call on their activity.
 */
public abstract class MVPActivity extends AppCompatActivity implements IntCallback {
    /**
     * Status streams the presenter follows: 1 wifi, 2 webservice, 4 network.
     */
    protected static final int STATUS_MASK = 1 | 2 | 4;

    protected BasePresenter presenter;
    protected FragmentSwitcher fragmentController;
    protected final ExitHelper exitHelper = new ExitHelper();
    private ProgressDialog loadingDialog;

    protected abstract BasePresenter initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentController = new FragmentSwitcher(this, null);
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView(this, STATUS_MASK);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        hideLoadingDialog();
        super.onDestroy();
    }

    public FragmentSwitcher getFragmentController() {
        return fragmentController;
    }

    /**
     * addToStack false replaces the current fragment; animations are enter, exit, pop enter and
     * pop exit.
     */
    protected void showFragment(String fragmentTag, boolean addToStack, int[] animations) {
        fragmentController.showFragment(fragmentTag, addToStack, animations);
    }

    protected void showFragmentByTag(String fragmentTag) {
        fragmentController.showFragment(fragmentTag);
    }

    protected void showFragmentWithArgs(String fragmentTag, String[] params, int[] animations) {
        fragmentController.showFragmentWithArgs(fragmentTag, params, animations);
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Wi-Fi portal login state 0/1/2; nothing by default.
     */
    @Override
    public void onFailure(int status) {
    }

    /**
     * Network interface kind; nothing by default.
     */
    @Override
    public void onSuccess2(int status) {
    }

    /**
     * Web-service login state 0/1/2; nothing by default.
     */
    @Override
    public void onStart(int status) {
    }

    public abstract void showLogin();

    public abstract void onUserLoggedIn();

    public abstract void onUserLoggedOut();

    public abstract void onLoginFailed();

    public abstract void onRetry();

    public abstract void showLogoutConfirm(FragmentManager fragmentManager);

    public abstract void onVersionUpdate(VersionNewModel version);

    public abstract void showToast(String msg, int duration);

    public abstract void openWebView(String url, String title);

    public abstract void openWebView(String url, String title, String titleBgColor);

    public abstract void openTianyiWebView(String url, String title);

    public abstract void openOldTianyiWebView(String url, String title);

    public abstract void openX5WebView(String url, String title);

    /**
     * Double back press to exit: the first press inside the interval is intercepted and recorded,
     * a second one within it lets the activity close.
     */
    public static class ExitHelper {
        private static final long EXIT_INTERVAL = 2000;
        private long lastBackPress;

        public boolean shouldInterceptBack() {
            return System.currentTimeMillis() - lastBackPress > EXIT_INTERVAL;
        }

        public void recordBackPress() {
            lastBackPress = System.currentTimeMillis();
        }
    }
}

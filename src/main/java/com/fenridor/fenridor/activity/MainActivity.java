/*
 * Main screen of the app: it checks the app signature, shows the main fragment, opens a web page
 * from launch extras, and then gets either the disclaimer or the runtime permissions flow going.
 * It also serves as the login view for a LoginPresenter, and routes logout, account info and
 * version update events to fragments and dialogs. The two confirm dialogs share the onToggle
 * callback and are told apart by their fixed ids. All screens go through fragmentController by
 * tag. The back key runs through a fixed chain of handlers before the exit helper's double-press
 * check.
 */
package com.fenridor.fenridor.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.fenridor.fenridor.IcqApplication;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.constants.TagHelper;
import com.fenridor.fenridor.disclaimer.DisclaimerDialog;
import com.fenridor.fenridor.service.PushExtraModel;
import com.fenridor.fenridor.service.UmengPushIntentService;
import com.fenridor.fenridor.util.LaunchPreferences;
import com.fenridor.fenridor.util.WechatLauncher;
import com.fenridor.fenridor.subfragments.LoginFragment;
import com.fenridor.fenridor.subfragments.MainFragment;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.activity.MVPActivity;
import com.fenridor.icommon.api.ApiClient;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.dialog.ConfirmDialog;
import com.fenridor.icommon.dialog.callback.BoolCallback;
import com.fenridor.icommon.dialog.callback.BoolValueCallback;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.fragment.navigate.AccountInfoFragment;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.enumtype.AdvertSource;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.location.LocationTracker;
import com.fenridor.icommon.mvp.presenter.BasePresenter;
import com.fenridor.icommon.mvp.news.login.LoginView;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.util.PermissionHelper;
import com.fenridor.icommon.wifimanager.WFTErrorCode;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;

import org.pmw.tinylog.Logger;

public class MainActivity extends MVPActivity implements   BoolCallback,
        BoolValueCallback<String>, LoginView {

    /**
     * Log tag used by the login, logout and token-report log lines below.
     */
    private final static String logTag = "MainActivity";
    /**
     * Passed with the sign_check_value string and publicKey to CommonUtils.checkSignature in
     * onCreate.
     */
    private static final String signKey = "efkdioadicdfecivzm";
    private static final String publicKey = "A6D8A90EBD9FFEAAD753F8CB114668353180D0A8881EA407617AC46D05609733A2B75F6922937C93D97D62643ABBC5894325B142185128B5DCB0CA9D9339E396589598819CB4C2A9D5EA53784597E7C3C4FA99100A61BDB18DAE52D1083C0006E1C9759A83310959789137367CE8C682316BD5AF8E5533757E22EB8061FB6E59E0D144B4CA995F236437D570D78BCC6C3119926C85BE8521A1851B8D2FAB2F214DF16DEED03461CB97F9F9F2E975242672651A2C023F7A098F8609C5CF703E89DB64DFC9A57C3101EDB71518D02B7766B947195076D9EFB9458AC5932D00FBD18DF8462E438C1895EBA818BB1E10B74D3616B3128FFE4A15558AB9FB8C3DBC1B7F3E5925156B018C80F95BA1BD66E2432C998CAF7865BD1FE11F0D0C672183FA5DF7071433EEED8CF1557A11CD21556E161BDC18172CBE34BD1D5E117962416EB4F615EB681B7A8D16A0955ED18B14346DBC7BF44681F1A5BC935C0B709C45E93BB7E3F13F74B4D0CD6B8B09758C577EE6D2CEBDAB35DA907F99E2CAC4CF06910C0374DBB1285CB45275CCD09FACB4AE39593A74F9A8DEE6B26C529F51BCD6DFF820FF96F641CCBEA7744B56E16C8CFC2F51B14EC0CEB4369D8FF87D972D109067AB6C1910E73C6A609D8542C1DA50DB290479D468CB2117360D76FAD10006D9B4C1C24987AB00C7A4C7D47009D3ACFA31DDF59163A7F64FBFDE6B33EB1B0DF9D96881BF384DAA66748575D8EFB1ECC4CF127B0FC53B78A754276D0917B884406C50178CE739AEC62841BC5BF19B590126285365258330D229EF103947E7E29E0E58CBAF3E868B0580070086A38C0ADFAFAF7CB469E0100B272F6FABB8DFC1AC148ED5312B7AA270250BBD6532F486ED635CBC09909C8183D25D9299ED1D99A8E82A247D95F58124D8A82B7916A7C7C137F9E53D3153FA41D04FDE7BD13729B6BBC213359CC2184AB53705BEC2CED6542A0AA85248011E0C0B7277F4C31BD297EE4A47EB765A556BD7137CC779812652072544034E71E3AB2422EB59A3A7F2C1E239C0E8F310799A723A4EB998D0610331AF1C563130F2911BB4DE63BA3D6CE833C6307F846170FF34CC723EC3A0AF47DAA989BDD2657CE95B616F6A9F59D481AA86DC3D8A8E929C87DE61AE9755A7B2CEFCE859720294FFEB79B4CE1C3B578AAA179B066A79DCB56F15739945143A0007930947491109E70A41DCCB845AB66CCF48E9903EF8F46B2B5EB4AFCD157D33854535A5F2C83C75F923D889BEE2071C5AACC7F02147BB21716ADE0F4D397978D15CEB71857E8C7CF23A5E7A503E5914C0B75FB76DD5ED463123ABB3C3D6A4EBC91C1324FA7935653C6679E15AEF8DFBB421770BEA659E663243111C8FA255B68F1ED305A198FF3E0ABAD762A600CA499883B57ABBC5A10B36FC67D4922FEA209D7EBF8F3C822CF1B1F15665F69796A85EED514E83CD50BE671D2CE785D54DA804A4442CF139E957B7DC19BA110E883332751E632E5C9A2C9CEE7E90FD2F895D1EF08BE0DDE2F6EBD3041DB45B25671FB0817FBE2D9390DC456EB36B8064669611A1912D2E3905AE957595931C04DACE98EF78E0AF1B9B68EA6725054BA7B6DAFA2AC3388EC6F8597A3141BF7B10252A523AA7BD7B6CAE5C87B6C964B4C3F7E04C3E96A2A85B5130188EFAF5E32F7CA733527A18DD5DCBBFFAA9976B30E356FA1D88A3354C54E3DF5F8C72AE1F47FD72D033FAFA1D33D6C358D4CDED4A8F0006B632BFFB3E4ACE904BE01986B73AD982E08F27BE3B88AA086EF90FA1A8F1F5154D29937DE8ADB818F3FFA1FD857E21FECB44EC79223E5D8D144C54CF75833779C829FA99372F31710D0297D058EEF228F2B234951F2826FBA686C3DD6657AE25820933444D962AFF9A59EE0D1C2683152ADF1405940AB8E4ED00AA4B226DF67D9545BD4B543A18E69B0B9BB5FD43C42D9847273BA5F56C4B1A040D111FE76E2A9555BDCEEE7E84714602F645F9588444C2E297692391EBA37EAA2303BF42513FDC2FAA6B8D19DD48D78F3E5184CD492350CFC526F7A126FE91859168A98056F9CA4004EADE31DDC1600FE9663D65705E5C063AF1B149FA4163F205E51BA1DBB67ACE297FE63D6B8FAA8C6A1518269C038733626A916A6DCF23512239CD70587ECBC6BA5C25EFE13B88429F8F40030AD21E8F47A8E6ECF6B7E0987D9C6F5A3766C891CA622DAFE2EB4BC2E9DFC782FC55D57288AAC9D666A890146A536AD54030418C33E72600BE48ADA4550B885E597109CFD39EC1AD29E091FA45098C3BCC9DA488BD2C47708AAF35EF0F2A3FF325A4FAAC1ABB5D13515EE2E7BC2D31E84CE96F7DB9930FCE7BCA4D72990851140C08174F8FB688874826B9E62554DD8106500D992F9CDD2C13E9A330CA80094510B9F3A7A2CFADE36D07B925E7FBDB888943F38D316A8EB87AEFA1E8D30ADD3B4501974D6D8DD1BCBCECFFEA85A58801E2C859F736E9D062DB31B0CB188FD54E269E";

    /**
     * Held so showLogoutConfirm can skip opening a second logout dialog while one is still added.
     */
    private ConfirmDialog confirmDialog;
    /**
     * onToggle tells the logout dialog from the update dialog only by these ids, so the two values
     * must differ.
     */
    private static final long confirmDialogId = 1;
    private static final long updateDialogId = 2;
    /**
     * Set by onVersionUpdate before its dialog is shown and read in onToggle. Only the most recent
     * update's URL is kept.
     */
    private String updateDownloadUrl;
    private Context context;

    /**
     * Delegates to newPresenter. getPresenter and performLogout cast the result to LoginPresenter,
     * so an override of newPresenter keeps that cast valid.
     */
    @Override
    protected BasePresenter initPresenter() {
        return newPresenter();
    }

    protected com.fenridor.icommon.mvp.presenter.impl.LoginPresenter newPresenter() {
        return new com.fenridor.icommon.mvp.presenter.impl.LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout for the soft keyboard and keeps the keyboard hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Log.i("Activity1", "MainActivity");
        Intent intent = this.getIntent();

        // Verify the app signature against the expected value
        CommonUtils.checkSignature(this, signKey, this.getString(R.string.sign_check_value), publicKey);

        // Assigned before anything below reads context, such as WechatLauncher, the disclaimer
        // dialog and LaunchPreferences.
        context = this;
        initStatusBar();
        // The layout is set after initStatusBar has made the status bar translucent.
        setContentView(R.layout.activity_main);
        WechatLauncher.openWechatApp(context, "YOUR_WECHAT_APP_ID");

        // Tags must be registered before the controller is asked for the current fragment or told
        // to show one.
        fragmentController.setFragmentTags(TagHelper.FragmentTags);
        WrappedFragment curFragment = fragmentController.getCurrentFragment();
        // Only when the controller reports no current fragment is the main fragment shown, with
        // all four animations set to 0.
        if (curFragment == null) {
            showFragment("tag_ipdmainfragment", false, new int[]{0, 0, 0, 0});
        }

        // The adactivity_url extra wins over a push. If both are present, only the ad URL page
        // opens.
        if (intent != null && intent.getExtras() != null) {
            String url = intent.getExtras().getString("adactivity_url");
            if (url != null) {
                openWebView(url, null);
            }
            // a web push handed over by UmengPushIntentService opens its page
            PushExtraModel push = (PushExtraModel) intent.getSerializableExtra("push_extra_model");
            // A push page opens only if there was no ad URL, the push is of TYPE_URL and it
            // carries a non-null URL.
            if (url == null && push != null && push.getType() == UmengPushIntentService.TYPE_URL && push.getUrl() != null) {
                openWebView(push.getUrl(), push.getTitle());
            }

        }

        // On first open, permissions are requested only after the disclaimer is accepted; later
        // launches request them right away.
        if (LaunchPreferences.isFirstOpen(context)) {
            showDisclaimerDialog();
        } else {
            checkPhonePermissions();
        }
    }

    /**
     * Both request codes come from checkPhonePermissions: 1000 for phone state and 11 for fine
     * location. Location starts only if the first result is granted and the activity is not
     * finishing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            allPermissionsGranted(grantResults);
        } else if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && !isFinishing()) {
                startLocationUpdate();
            }
        }
    }

    /**
     * Stops at the first DENIED entry. For example, {GRANTED, DENIED} gives false, and an empty
     * array gives true.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean granted = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        return granted;
    }

    /**
     * Errors from the controller, such as a failed fragment transaction, are logged instead of
     * thrown.
     */
    @Override
    protected void showFragment(String fragmentTag, boolean replaceCurrent, int[] animations) {
        try {
            fragmentController.showFragment(fragmentTag, replaceCurrent, animations);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls are paired, so the analytics session
        // follows this activity's visibility.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * The web view fragment gets its arguments as a String array [url, title], and title may be
     * null, as onCreate passes.
     */
    @Override
    public void openWebView(String url, String title) {
        showFragmentWithArgs("tag_webview", new String[]{url, title}, null);
    }

    @Override
    public void openWebView(String url, String title, String method) {
        showFragmentWithArgs("tag_webview", new String[]{url, title, method}, null);
    }

    /**
     * The variants below differ only in the fragment tag that receives [url, title].
     */
    @Override
    public void openTianyiWebView(String url, String title) {
        showFragmentWithArgs("tag_tianyi_webview", new String[]{url, title}, null);
    }

    @Override
    public void openOldTianyiWebView(String url, String title) {
        showFragmentWithArgs("tag_old_tianyi_webview", new String[]{url, title}, null);
    }

    @Override
    public void openX5WebView(String url, String title) {
        showFragmentWithArgs("tag_x5webview", new String[]{url, title}, null);
    }

    public void openCustomWebView(String url, String title) {
        showFragmentWithArgs("tag_custom_webview", new String[]{url, title}, null);
    }

    /**
     * Switches to the login fragment by tag.
     */
    @Override
    public void showLogin() {
        Log.i(logTag, "onWsNotLoggedIn");
        showFragmentByTag("tag_login");
    }

    @Override
    public void showLoginLoading() {

    }

    @Override
    public void showLoginError() {

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLoginSuccess(LoginResponse response) {

    }

    /**
     * Returns early if the activity is finishing or a logout dialog is still added. The user's
     * answer comes back through onToggle with confirmDialogId.
     */
    @Override
    public void showLogoutConfirm(FragmentManager fragmentManager) {
        Log.i(logTag, "onlogout");
        try {
            Log.i(logTag, "show_confirm_dialog");
            if (isFinishing()) {
                return;
            }
            if (confirmDialog != null && confirmDialog.isAdded()) {
                return;
            }
            // Stored so the isAdded check above can see this dialog on the next call.
            confirmDialog = ConfirmDialog.show(confirmDialogId,
                    getString(R.string.log_out_confirm), fragmentManager);

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void showToast(String msg, int error) {
        // Only msg is shown.
        CommonUtils.showToast(this, msg);
    }

    @Override
    public void showVersion(VersionNewModel model) {

    }

    @Override
    public void onVersionUpdate(VersionNewModel model) {
        // the update dialog; confirming it opens the download in the browser (onToggle)
        updateDownloadUrl = model.getDownloadUrl();
        // This dialog is not stored in confirmDialog, so it does not block the logout dialog's
        // guard.
        ConfirmDialog.show(updateDialogId, model.getUpdateText(), getSupportFragmentManager());
    }

    @Override
    public void showAdvert(AdvertSource source) {

    }

    @Override
    public void onWsError(WSErrorResponse error) {

    }

    @Override
    public void onWifiError(WFTErrorCode errorCode, String msg) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    /**
     * Resets the main fragment's page only when it is the fragment on screen; otherwise nothing
     * happens.
     */
    @Override
    public void onUserLoggedIn() {
        WrappedFragment fragment = fragmentController.getCurrentFragment();
        if (fragment instanceof MainFragment) {
            ((MainFragment) fragment).onPageReset();
        }
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onUserLoggedOut() {
        // Like onUserLoggedIn, this only reaches the main fragment when it is current.
        WrappedFragment fragment = fragmentController.getCurrentFragment();
        if (fragment instanceof MainFragment) {
            ((MainFragment) fragment).onFloatAdDismissed();
        }
    }

    @Override
    public void onRetry() {

    }

    /**
     * Reports the push device token after login, only when one is set. retry(3) re-subscribes up
     * to three more times on error before onWSError logs the failure.
     */
    @Override
    public void showLoginResult(LoginResponse model) {
        if (!TextUtils.isEmpty(IcqApplication.deviceToken)) {
            ApiClient.getInstance().reportDeviceToken(IcqApplication.deviceToken).retry(3).subscribe(new ResponseSubscriber<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    // A null body is ignored. Otherwise the body is logged as JSON.
                    if (data == null) {
                        return;
                    } else {
                        Log.i(logTag, "response:" + GsonProvider.getGson().toJson(data));
                        Logger.info("report umeng token success with ret " + data);
                    }
                }

                @Override
                public void onWSError(@NonNull WSErrorResponse error) {
                    Logger.error("report umeng token failed with reason " + error);
                }
            });
        }
    }


    /**
     * The cast holds because initPresenter returns newPresenter's LoginPresenter.
     */
    public com.fenridor.icommon.mvp.presenter.impl.LoginPresenter getPresenter() {
        return (com.fenridor.icommon.mvp.presenter.impl.LoginPresenter) presenter;
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    private void initStatusBar() {
        QMUIStatusBarHelper.translucent(this);
    }

    /**
     * A false answer is ignored for both dialogs. Only the logout dialog's true answer logs out,
     * and only the update dialog's true answer opens updateDownloadUrl in the browser.
     */
    @Override
    public void onToggle(long id, boolean onOrOff) {
        if (id == confirmDialogId) {
            if (onOrOff) {
                performLogout();
            }
        } else if (id == updateDialogId && onOrOff) {
            DeviceHelper.getInstance().openUrlInBrowser(updateDownloadUrl);
        }
    }


    /**
     * The loading dialog is shown first and closed through hideLoading. The presenter then logs
     * out and clears the stored user info, in that order.
     */
    private void performLogout() {
        showLoadingDialog();
        ((com.fenridor.icommon.mvp.presenter.impl.LoginPresenter) presenter).logout();
        ((com.fenridor.icommon.mvp.presenter.impl.LoginPresenter) presenter).clearUserInfo();
    }

    /**
     * Forwards the result to the account info fragment found by its tag. Nothing happens if that
     * fragment is absent.
     */
    @Override
    public void onBoolValue(long id, boolean onOrOff, String msg) {
        AccountInfoFragment fragment = (AccountInfoFragment) fragmentController.findFragment("icommon:fragment_account_info");
        if (fragment != null) {
            fragment.refreshAccountInfo(id, onOrOff, msg);
        }
    }

    /**
     * The back key is handled in this order: pop the account info fragment's child back stack,
     * close the login screen, the current fragment's own onBackPressed, then the controller's back
     * stack. Only after all of these does the exit helper decide.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragmentController.getCurrentFragment() instanceof AccountInfoFragment) {
                FragmentManager fm = ((AccountInfoFragment) fragmentController.getCurrentFragment())
                        .getChildFragmentManager();
                // Only pops when the child stack has entries; an empty stack falls through to the
                // next handlers.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                    return true;
                }
            }
            if (fragmentController.getCurrentFragment() instanceof LoginFragment) {
                ((LoginFragment) fragmentController.getCurrentFragment()).closeLogin();
                return true;
            }
            WrappedFragment fragment = fragmentController.getCurrentFragment();
            if (fragment != null && fragment.onBackPressed()) {
                return true;
            }
            try {
                // An exception while popping is logged, and handling falls through to the exit
                // helper.
                if (fragmentController.popBackStack()) {
                    return true;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            // A second back press is needed to leave the app
            if (!exitHelper.shouldInterceptBack()) {
                // When the exit helper no longer intercepts, the system's default back handling
                // runs, which leaves the activity.
                return super.onKeyDown(keyCode, event);
            }
            // The press is recorded and consumed on any screen, but the hint toast appears only on
            // the main fragment.
            exitHelper.recordBackPress();
            if (fragment instanceof MainFragment) {
                CommonUtils.showToast(this, R.string.back_key_press_hint);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs; the result is not handled here.
        Log.e(getClass().getSimpleName(), " onActivityResult");
    }

    private void startLocationUpdate() {
        // Started both from checkPhonePermissions, when location access is already held, and from
        // a granted request-code-11 result.
        LocationTracker.getInstance().start(this, 15000);
    }

    /**
     * The dialog cannot be dismissed by an outside touch. Accepting continues startup, while
     * cancel or the back key closes the activity.
     */
    private void showDisclaimerDialog() {
        final DisclaimerDialog disclaimerDialog = new DisclaimerDialog(context);
        disclaimerDialog.setCanceledOnTouchOutside(false);
        disclaimerDialog.show();
        disclaimerDialog.setDisclaimerListener(new DisclaimerDialog.DisclaimerListener() {
            @Override
            public void onAccept() {
                disclaimerDialog.dismiss();
                // The network is set up only after acceptance, and the first-open flag is cleared
                // before permissions are requested.
                IcqApplication application = (IcqApplication) getApplication();
                application.initNetwork();
                LaunchPreferences.setFirstOpen(context, false);
                checkPhonePermissions();
            }

            @Override
            public void onCancel() {
                disclaimerDialog.dismiss();
                finish();
            }

            @Override
            public void onViewDisclaimer() {
                // Opens the full text in its own activity and leaves the dialog in place.
                Intent intent = new Intent(context, DisclaimerActivity.class);
                startActivity(intent);
            }
        });
        disclaimerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Keys other than back return false, so the dialog handles them as usual.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                finish();
                return true;
            }
        });
    }

    /**
     * The phone-state permission is always requested with code 1000. Location starts at once if
     * already granted. Otherwise, on Android M and later, it is requested with code 11; below M
     * nothing is requested or started here.
     */
    public void checkPhonePermissions() {
        int requestCode = 1000;
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        PermissionHelper.requestPermissions(this, requestCode, permissions);
        if (DeviceHelper.getInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocationUpdate();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        11);
            }
        }
    }
}

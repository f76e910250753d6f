/*
 * Hosts a web page in a fragment with a title bar, a refresh icon, a progress bar and an offline
 * image, and bridges the page to native user, device and network data. onViewCreated builds the
 * WebView and its two clients, registers WebJSInterface as the page object ISHClientAgent, and
 * takes the start URL from the page params or saved state. WebViewClientImpl updates currentUri,
 * sourceUrl and the timing fields as pages load, and WebChromeClientImpl sends titles, progress,
 * full-screen video and file chooser requests back into this fragment. Page JavaScript calls
 * record callback names; replies are run as "callback(json)" scripts, either at once or once the
 * LoginPresenter reports a result. Image uploads pass through a source dialog, an activity result
 * and io-thread image work before the stored ValueCallback gets a file Uri.
 */
package com.fenridor.fenridor.subfragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.bean.web.JSCallbackParameters;
import com.fenridor.fenridor.bean.web.JSClientInfo;
import com.fenridor.fenridor.bean.web.OpenShare;
import com.fenridor.fenridor.bean.web.OpenViewEvent;
import com.fenridor.fenridor.bean.web.TianyiWebEvent;
import com.fenridor.fenridor.bean.web.UserInfo;
import com.fenridor.fenridor.filechooser.FileChooserCallback;
import com.fenridor.fenridor.mvp.presenter.LoginPresenter;
import com.fenridor.fenridor.mvp.view.LoginView;
import com.fenridor.fenridor.view.AlphaProgressView;
import com.fenridor.fenridor.view.CustomWebView;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.manager.StorageHelper;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.rx.IntervalSubscriber;
import com.fenridor.icommon.rx.LoggingSingleSubscriber;
import com.fenridor.icommon.rx.SubscribeHelper;
import com.fenridor.icommon.rx.Timers;
import com.fenridor.icommon.bi.BiTracker;
import com.fenridor.icommon.util.CryptoUtils;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.util.ImageUtils;
import com.fenridor.icommon.util.StatusBarHelper;
import com.fenridor.icommon.view.animation.RotateAnimator;
import com.fenridor.icommon.wifimanager.WFTNetworkInterface;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;
import com.fenridor.icommon.wifimanager.WifiAuth;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.pmw.tinylog.Logger;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements FileChooserCallback so WebChromeClientImpl can pass file input requests back here,
 * and LoginView so the LoginPresenter from createPresenter can report login results into the
 * stored JavaScript callbacks.
 */
public class WebFragment extends WrappedFragment implements FileChooserCallback, LoginView {


    /**
     * Bundle key under which onSaveInstanceState stores currentUri; onViewCreated reads it back,
     * and a saved value overrides the URL from the page params.
     */
    private static final String URL_KEY = "URL_KEY";
    /**
     * Request codes that showImageSourceDialog passes to startActivityForResult and
     * onActivityResult switches on; they must stay distinct.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 6;
    private static final int REQUEST_PICK_IMAGE = 5;
    private static final int REFRESH_DURATION = 30;

    /**
     * Code and message sent to the page's errorCallback when requireClientInfo cannot parse its
     * requireList JSON.
     */
    private static final int ERROR_INVALID_REQUIRE_LIST = 101;
    private static final String INVALID_REQUIRE_LIST = "invalid requireList";

    // AES key and IV used for the token parameter
    private static final String DECRYPT_KEY = "YOUR_AES_KEY";
    private static final String DECRYPT_IV = "YOUR_AES_IV";

    /**
     * Top bar, hidden in landscape by onConfigurationChanged and used as the anchor the WebView is
     * laid out below.
     */
    @BindView(R.id.layout_webview_top)
    RelativeLayout m_layoutTop;
    @BindView(R.id.icon_share)
    ImageView m_imgShare;

    @BindView(R.id.fragment_back_txt)
    TextView m_tvReturn;
    @BindView(R.id.webpage_title)
    TextView m_titleTextView;
    /**
     * Refresh icon; refreshAnimator spins it from a refresh click until onPageFinished cancels the
     * animation.
     */
    @BindView(R.id.page_refresh)
    ImageView m_pageRefreshView;
    /**
     * Shown in place of the WebView by onFailure whenever the reported network status is not 1.
     */
    @BindView(R.id.ivNetError)
    ImageView ivNetError;
    /**
     * Filled by the 900 ms timer started in onPageStarted up to about 42, then by real WebView
     * progress once that passes 40.
     */
    @BindView(R.id.internal_webview_progressbar)
    AlphaProgressView m_progressBar;

    /**
     * Built in onViewCreated, because the view it rotates is only bound once the layout exists.
     */
    private RotateAnimator refreshAnimator;

    /**
     * Second element of the page params, set in onViewCreated.
     */
    public String appId;
    /**
     * Starts as the optional third page param; each intercepted link replaces it with the URL
     * being left, so reportPageView sends the page the user came from. reportPageView sends
     * nothing while it is null.
     */
    private String sourceUrl;
    /**
     * Latest page title from onReceivedTitle or onPageFinished, reset to null in onDestroyView.
     */
    protected String documentTitle;
    /**
     * Set to true once a link passes the redirect-prefix check; after that
     * refreshOriginalUrlIfRequired keeps the existing query and adds no new parameters.
     */
    private boolean navigatedAway;

    /**
     * Start URL at first, then the URL of each finished page. Saved state, trust checks, page
     * reports and URL rebuilding all read it, and each of them does nothing when it is null, which
     * happens when no URL was given or parsing failed.
     */
    protected Uri currentUri;
    /**
     * Created in code rather than bound. onDestroyView detaches it from rootLayout, and only
     * onDestroy destroys it.
     */
    protected CustomWebView webView;

    private RelativeLayout rootLayout;
    private String pageTitle;
    /**
     * Set while a full-screen view from the page takes the WebView's place; onBackPressed checks
     * customViewCallback first, so back leaves full screen before it touches web history.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Reset in onResume and onPageFinished; reportPageView subtracts it from the current time to
     * get the viewing duration in milliseconds.
     */
    private long pageStartTime; //获取焦点的时间

    /**
     * Any URL that contains one of these strings anywhere is opened in the external browser
     * instead of the WebView.
     */
    private List<String> redirectPrefixes;
    /**
     * Handle to the fake-progress timer; it is cancelled on each new page start, once real
     * progress passes 40, and in onDestroyView.
     */
    private Subscription progressSubscription;
    /**
     * Fake progress value, reset to 0 on each page start and raised by 3 per tick while it is
     * below 40.
     */
    private int progress = 0;


    /**
     * Name of the page's JavaScript function from the last userLogin call. callWsLoginCallback
     * answers it and does not clear it, so each later login result calls the same function again.
     */
    private String loginCallback;

    /**
     * Callback names from requireClientInfo; sendClientInfo replies only through
     * clientInfoCallback.
     */
    private String clientInfoCallback;
    private String clientInfoErrorCallback;
    /**
     * Callback name from the last shareObject call.
     */
    private String shareCallback;

    private String pendingData;

    /**
     * Field names the page asked for, parsed in requireClientInfo and read by sendClientInfo.
     * While it is null, no field is filled in the reply.
     */
    private String[] requireList;
    private String logTag = "WebFragment";

    /**
     * Starts empty, so no link matches a redirect prefix until onViewCreated installs the fixed
     * list.
     */
    public WebFragment() {
        redirectPrefixes = new ArrayList<String>();
    }

    /**
     * Delegates to createWebPresenter so a subclass can supply its own LoginPresenter; the casts
     * of presenter to LoginPresenter throughout this class depend on it returning one.
     */
    @Override
    protected FragmentPresenter createPresenter() {
        return createWebPresenter();
    }

    protected LoginPresenter createWebPresenter() {
        return new LoginPresenter();
    }

    //网络状态监听
    @Override
    public void onFailure(int status) {
        Log.i("====WebFragment=======", "onNetworkChanged");
        // Status 1 counts as connected: the WebView is shown again and the URL is rebuilt and
        // loaded. Any other value hides the WebView behind the error image.
        if (status == 1) {
            ivNetError.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            refreshOriginalUrlIfRequired();
        } else {
            ivNetError.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds currentUri with the parameters from buildUrlParams and loads the result. Within
     * this class, this is the path that makes the first load after onViewCreated, through
     * onFailure(1). It does nothing when currentUri is null or when the rebuilt URL equals
     * currentUri.
     */
    protected void refreshOriginalUrlIfRequired() {
        final String savedUrl = UserManager.getInstance().getPhone();
        Log.e(logTag, "refreshOriginalUrlIfRequired?--" + savedUrl);
        // The stored phone is encrypted on an io thread. An empty phone, or an encryption
        // exception, yields "".
        SubscribeHelper.subscribeSingleValue(Schedulers.io(), new SubscribeHelper.ValueSupplier() {
            @Override
            public Object get() {
                if (TextUtils.isEmpty(savedUrl)) {
                    return "";
                } else {
                    try {
                        return CryptoUtils.encryptAesCbc(savedUrl, DECRYPT_KEY, DECRYPT_IV);
                    } catch (Exception e) {
                        Logger.error(e);
                        return "";
                    }
                }
            }
        }, new SingleSubscriber() {
            @Override
            public void onSuccess(Object value) {
                loadDecryptedUrl((String) value);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            public void loadDecryptedUrl(String value) {
                // parameters holds udid and networkType, plus user when the presenter's status is
                // 1 and the page is a tv189.com page.
                Map<String, String> parameters = buildUrlParams(value);
                try {

                    // currentUri is read when the encryption result arrives rather than when the
                    // method was called, so it reflects any page that finished in between.
                    if (currentUri == null) {
                        return;
                    }

                    //先修改链接
                    Uri.Builder builder = new Uri.Builder();
                    // encodedAuthority copies host and port exactly as they appear. The path,
                    // fragment and query values go through the builder's encoding again.
                    builder.scheme(currentUri.getScheme())
                            .encodedAuthority(currentUri.getAuthority())
                            .path(currentUri.getPath())
                            .fragment(currentUri.getFragment());
                    //原来存在的参数
                    for (String name : currentUri.getQueryParameterNames()) {
                        // getQueryParameter returns only the first value of a name, so repeated
                        // names collapse. For example, ?a=1&a=2 is rebuilt as ?a=1, and the
                        // rebuilt URL then differs from currentUri.
                        if (currentUri.getQueryParameter(name) != null) {
                            builder.appendQueryParameter(name, currentUri.getQueryParameter(name));
                        }
                    }
                    //没有才添加
                    if (!navigatedAway) {
                        // Adds a parameter only if the page URL lacks it, so a page that already
                        // sets udid keeps its own value. Order follows HashMap iteration and is
                        // not fixed.
                        for (Map.Entry<String, String> entry : parameters.entrySet()) {
                            if (currentUri.getQueryParameter(entry.getKey()) == null) {
                                builder.appendQueryParameter(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    final Uri uri = builder.build();
                    Log.e(logTag, "load uri newUri=" + uri + ";\r\nm_uri=" + currentUri);
                    // Stops a reconnect from reloading a page whose URL would not change. Without
                    // it, every onFailure(1) would reload the page.
                    if (currentUri.equals(uri)) {
                        Logger.info("load uri with the same string, no need to load");
                    } else {
                        // viewReady comes from the base class; when it is false, nothing is
                        // loaded.
                        if (viewReady) {
                            // Only URLs containing tv189.com load the rebuilt uri. Any other page
                            // reloads currentUri unchanged, which happens only when the rebuilt
                            // URL differed, for example because repeated query names collapsed.
                            if (currentUri.toString().contains("tv189.com")) {
                                webView.loadUrl(uri.toString());
                            } else {
                                webView.loadUrl(currentUri.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });

    }


    @Override
    protected int getFragmentType() {
        return 5;
    }

    /**
     * Includes the current URL, or the text null when there is none.
     */
    @Override
    protected String getPageName() {
        return "WebFragment: " + (currentUri != null ? currentUri.toString() : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_internal_webview, container, false);
        // Pads the top by the status bar height so the title bar starts below the status bar.
        rootLayout.setPadding(0, StatusBarHelper.getStatusBarHeight(getContext()), 0, 0);
        // Turns on hardware acceleration for the whole window; onDestroyView undoes this through
        // CommonUtils.clearHardwareAcceleration.
        getActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshAnimator = new RotateAnimator(m_pageRefreshView, 800, REFRESH_DURATION);

        // The WebView uses the activity as its context and is added to the inflated root below the
        // top bar, filling the rest of the screen.
        webView = new CustomWebView(getActivity());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.layout_webview_top);
        rootLayout.addView(webView, params);

        // URLs carrying this scheme leave the WebView and go to the external browser.
        String prefixes[] = new String[]{"tv189.newtysx://"};
        redirectPrefixes = Arrays.asList(prefixes);

        // The user agent is extended before any load, so every request carries the app suffix.
        appendUserAgent();

        webView.setWebViewClient(new WebViewClientImpl());
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        // Exposes WebJSInterface to page scripts as window.ISHClientAgent. Its methods run on a
        // WebView background thread, which is why its UI work is posted to the main thread.
        webView.addJavascriptInterface(new WebJSInterface(), "ISHClientAgent");//提供给H5调用

        // Downloads are handed to whatever app handles ACTION_VIEW for the URL. If starting it
        // throws, for example because no app matches, the exception is only printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //接收参数
        String uriStr = null;
        // Page params are read as [url, sourceId, optional sourceUrl]. At least two elements are
        // required, because parts[1] is read without a length check.
        String[] parts = getPageParams();
        if (parts != null) {
            uriStr = parts[0]; //url
            appId = parts[1]; //sourceId
            if (parts.length > 2) {//sourceUrl
                sourceUrl = parts[2];
            }
        }
        // After recreation, the saved URL, which may be null, overrides the one from the params.
        if (savedInstanceState != null) {
            uriStr = savedInstanceState.getString(URL_KEY);
        }

        // Only parses the URL. Nothing is loaded here; the first load comes from
        // refreshOriginalUrlIfRequired.
        if (uriStr != null) {
            try {
                currentUri = Uri.parse(uriStr);
            } catch (Exception e) {
                Logger.error(e);
                currentUri = null;
            }
        }
        // The default title stays until onReceivedTitle or onPageFinished supplies the page's own
        // title.
        m_titleTextView.setText(getString(R.string.default_title_app));

    }

    /**
     * Builds the extra query parameters added to the page URL: udid, networkType, and user set to
     * the openId when the presenter's status is 1 and the current URL contains tv189.com.
     */
    protected Map<String, String> buildUrlParams(String value) {
        Map<String, String> parameters = new HashMap<String, String>();
        String openId = "";
        // openId stays "" when there is no login response or it carries no user info.
        if (UserManager.getInstance().getLoginResponse() != null && UserManager.getInstance().getLoginResponse().getUserInfo() != null) {
            openId = UserManager.getInstance().getLoginResponse().getUserInfo().getOpenId();
        }
        if (((LoginPresenter) presenter).getWsStatus() == 1 && currentUri != null) {

            if (currentUri.toString().trim().contains("tv189.com")) {
                parameters.put("user", openId);
            }
        }
        String udid = DeviceHelper.getInstance().getUdid();
        // A missing udid is sent as an empty value rather than null.
        if (TextUtils.isEmpty(udid)) {
            udid = "";
        }
        String networkType = "";
        // Network mapping: WWLAN gives "wwan", None gives "", and any other interface gives
        // "wifi". sendClientInfo repeats the same mapping.
        WFTNetworkInterface mNet = WFTNetworkMonitor.instance().getCurrentNetInterface();
        if (mNet == WFTNetworkInterface.WWLAN) {
            networkType = "wwan";
        } else if (mNet != WFTNetworkInterface.None) {
            networkType = "wifi";
        }
        parameters.put("udid", udid);
        parameters.put("networkType", networkType);
        return parameters;
    }

    /**
     * The back text walks web history first and closes the fragment only when there is none.
     */
    @OnClick(R.id.fragment_back_txt)
    public void onPageBackClick() {
        goBackIfPossible();
    }


    /**
     * The back logo closes the fragment at once, whatever the web history holds.
     */
    @OnClick(R.id.fragment_back_logo)
    public void onBackClick() {

        Logger.info("onBackClick uploadBiAgentData");
        navigator.popBackStack();

    }

    @OnClick(R.id.icon_share)
    public void onIconShareBtnClick() {
    }

    /**
     * The loading hint shows until the next title replaces it.
     */
    @OnClick(R.id.page_forward)
    public void onPageForwardClick() {
        boolean can = webView.canGoForward();
        if (can == true) {
            m_titleTextView.setHint(R.string.loading_page);
            webView.goForward();
        }

    }

    /**
     * Starts the spinning icon; onPageFinished cancels it once the reload completes.
     */
    @OnClick(R.id.page_refresh)
    public void onPageRefreshClick() {
        refreshAnimator.start();
        webView.reload();
    }


    /**
     * Returning true consumes every touch on the title, so it does nothing on tap.
     */
    @OnTouch(R.id.webpage_title)
    public boolean onTitleTouch(View v, MotionEvent event) {
        return true;
    }

    //重写状态栏的返回键
    public boolean goBackIfPossible() {

        // Returns true whenever webView exists, going back in history or popping the fragment. It
        // returns false only before onViewCreated has created the WebView.
        boolean webb = false;
        if (webView != null) {
            boolean can = webView.canGoBack();
            if (can == true) {
                m_titleTextView.setHint(R.string.loading_page);
                webView.goBack();
                // Going back reports the page being left as a view, with this label as its
                // redirect value.
                reportPageView("三级页面返回");
                webb = true;
            } else {
                navigator.popBackStack();
                webb = true;
            }
        }

        return webb;
    }

    /**
     * Back first closes full-screen video, then uses goBackIfPossible. It reaches the base class
     * only while webView is still null.
     */
    @Override
    public boolean onBackPressed() {

        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
            return true;
        }
        if (goBackIfPossible()) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Landscape hides the top bar, which full-screen video forces; portrait shows it again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            m_layoutTop.setVisibility(View.GONE);
        } else {
            m_layoutTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resetting pageStartTime here makes the next reportPageView measure from this resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(logTag, "onresume");
        pageStartTime = System.currentTimeMillis();
        if (webView != null) {
            webView.onResume();
            Logger.info(getClass().getSimpleName() + " UserAgent:" + webView.getSettings().getUserAgentString());
        }
    }

    /**
     * Each pause reports the time since the last resume or finished page.
     */
    @Override
    public void onPause() {
        Logger.info("onPause uploadBiAgentData");
        reportPageView(null);
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentUri != null) {
            outState.putString(URL_KEY, currentUri.toString());
        } else {
            outState.putString(URL_KEY, null);
        }
    }

    /**
     * Stops the fake progress timer and detaches the WebView before the base view teardown; the
     * WebView is destroyed later, in onDestroy.
     */
    @Override
    public void onDestroyView() {
        //Reset
        documentTitle = null;
        Timers.unsubscribeQuietly(progressSubscription);
        CommonUtils.clearHardwareAcceleration(getActivity());
        try {
            rootLayout.removeView(webView);
        } catch (Exception e) {
            Logger.error(e);
        }
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            // On low-memory devices this extra clearing is skipped, and only the detach and
            // destroy below run.
            if (!CommonUtils.isLowMemoryDevice()) {
                webView.stopLoading();
                webView.clearFormData();
                webView.clearAnimation();
                webView.clearDisappearingChildren();
                webView.clearView();
                webView.destroyDrawingCache();
                webView.freeMemory();
            }
            // Detaches the WebView from any parent it still has before destroy.
            ViewGroup webViewParent = (ViewGroup) webView.getParent();
            if (webViewParent != null) {
                webViewParent.removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(int status) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Called by the presenter after a successful login.
     */
    @Override
    public void showLoginSuccess(LoginResponse response) {
        Log.e("WebFragment", "onWSLoginSuccess");
        // Stores the response first, because sendClientInfo and later getUserInfo and userLogin
        // calls read it from UserManager.
        UserManager.getInstance().setLoginResponse(response);
        sendClientInfo();
        callWsLoginCallback(response);
    }


    /**
     * An error result answers the pending login callback with code -1.
     */
    @Override
    public void showLoginError(LoginResponse response) {
        callWsLoginCallback((LoginResponse) null);
    }

    /**
     * The toast text is built only when an activity is present; an exception there is logged and
     * the page is still answered with code -1.
     */
    @Override
    public void showLoginFailure(WSErrorResponse errorResponse) {
        try {
            String msg = null;
            if (errorResponse != null) {
                msg = String.format("%s %s", getString(R.string.webservice_login_failed), errorResponse.getMessage());
            } else {
                msg = getString(R.string.webservice_login_failed);
            }
            CommonUtils.showToast(getActivity(), msg);
        } catch (Exception e) {
            Logger.error(e);
        }
        callWsLoginCallback((LoginResponse) null);
    }


    /**
     * Swaps the WebView out of its parent for the page's full-screen view, forces sensor landscape
     * and enters full screen. If a custom view is already showing, this call only tells the old
     * one it is hidden and returns without showing the new view.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        try {
            Logger.info("isHardwareAccelerated:" + view.isHardwareAccelerated());
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }
            if (webView != null) {
                // The full-screen view takes the WebView's parent, so hideCustomView can later put
                // the WebView back into customView's parent.
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);

                view.setBackgroundColor(getResources().getColor(R.color.default_black));
                parent.addView(view);
                view.bringToFront();
                customView = view;
                customViewCallback = callback;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                navigator.enterFullScreen();
            }
        } catch (Exception e) {
            Logger.error(e);
            customViewCallback = null;
            customView = null;
        }
    }

    /**
     * Reverses showCustomView: it notifies the callback, puts the WebView back in place of the
     * custom view, then forces portrait and leaves full screen, even when no custom view was
     * showing.
     */
    private void hideCustomView() {
        try {
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(webView);
                customView = null;
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            navigator.exitFullScreen();
        } catch (Exception e) {
            Logger.error(e);
            customViewCallback = null;
            customView = null;
        }
    }

    /**
     * Appends the app marker to the default user agent; for a version name of 2.1.0 the suffix is
     * " fenriDor-2.1.0". Failures are logged, and the default agent is kept.
     */
    private void appendUserAgent() {
        try {
            WebSettings settings = webView.getSettings();
            String format = "%s fenriDor-%s";
            String ua = String.format(format, settings.getUserAgentString(), DeviceHelper.getInstance().getVersionName());
            settings.setUserAgentString(ua);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Posts the script to the main thread, which WebView calls require; it is used to reply to
     * page callbacks from the JavaScript thread. Unlike evaluateScript, it does not check
     * viewReady.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void executeJavascript(final String script) {
        Log.e("WebFragment", "processJavascriptCallbackInMain");
        SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber() {
            @Override
            public void onSuccess(Object value) {
                if (webView != null) {
                    // evaluateJavascript exists from KitKat. Older systems run the script as a
                    // javascript: URL.
                    if (CommonUtils.getSdkInt() >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(script, null);
                    } else {
                        webView.loadUrl("javascript:" + script);
                    }
                } else {
                    Log.e(logTag, "m_internalWebview is null");
                }
            }
        });

    }

    /**
     * Runs on the caller's thread, so it must be called on the main thread. It does nothing while
     * the view is not ready.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void evaluateScript(String script) {
        if (!viewReady) {
            return;
        }
        if (webView != null) {
            if (CommonUtils.getSdkInt() >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl("javascript:" + script);
            }
        }
    }


    /**
     * Page-facing bridge. Each method reads the callback name from its arguments and replies
     * through executeJavascript with a buildJsResult payload, where code 0 means success, 1 means
     * not available, -1 means login failed and -2 means the page host is not trusted.
     */
    class WebJSInterface {


        /**
         * An untrusted page gets code -2 on errorCallback at once. Otherwise the list, such as
         * ["phoneNumber","networkType"], is stored, and the reply comes now if the presenter's
         * status is 1, or later from showLoginSuccess.
         */
        @JavascriptInterface
        public void requireClientInfo(String requireListString, final String callback, final String errorCallback) {
            if (!isTrustedPage()) {
                executeJavascript(String.format("%s(%s);", errorCallback, buildJsResult(-2, "", "Host限制")));
                return;
            }
            try {
                // Invalid JSON makes Gson throw, which sends code 101 to errorCallback; the
                // callback names are then not stored.
                requireList = GsonProvider.getGson().fromJson(requireListString, String[].class);
                SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber() {
                    @Override
                    public void onSuccess(Object value) {
                        clientInfoCallback = callback;
                        clientInfoErrorCallback = errorCallback;
                        // The callback names are stored on the main thread before this status
                        // check, so a later login success can still reply.
                        if (((LoginPresenter) presenter).getWsStatus() == 1) {
                            sendClientInfo();
                        }
                    }
                });
            } catch (Exception e) {
                executeJavascript(String.format("%s(%s);", errorCallback, buildJsResult(ERROR_INVALID_REQUIRE_LIST, INVALID_REQUIRE_LIST, e.getMessage())));
            }

        }

        /**
         * Dispatches page requests by action name; jsondata is the action's JSON argument and
         * carries the callback name.
         */
        @JavascriptInterface
        public void invokeMethod(String actionName, final String jsondata) {
            Logger.info(getClass().getSimpleName() + " js invokeMethod " + actionName + " " + jsondata);
            Log.i(logTag, "invokeMethod--->>>");
            switch (actionName) {
                // Without a readable callback field there is no reply.
                case "getUserInfo":
                    String callback = null;
                    try {
                        callback = new JSONObject(jsondata).getString("callback");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String string = jsondata + "";
                        Logger.debug("jsondata:" + string);
                    }
                    if (callback != null) {
                        String jsResult;
                        // Replies by status: -2 for an untrusted page, 1 for status 0 (not logged
                        // in) or 2 (login in progress), and the user's details with code 0 for any
                        // other status.
                        if (!isTrustedPage()) {
                            jsResult = buildJsResult(-2, "", "Host限制");
                        } else if (((LoginPresenter) presenter).getWsStatus() == 0) {
                            jsResult = buildJsResult(1, "", "用户未登录");
                        } else if (((LoginPresenter) presenter).getWsStatus() == 2) {
                            jsResult = buildJsResult(1, "", "登录进行中");
                        } else {
                            // Details come from the stored phone and login response; the Gson JSON
                            // of UserInfo is passed as the info string inside the result.
                            LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();

                            UserInfo userInfo = new UserInfo();
                            userInfo.setMobile(UserManager.getInstance().getPhone());
                            userInfo.setRealName(loginResponse.getUserInfo().getRealName());
                            userInfo.setAge(loginResponse.getUserInfo().getAge());
                            userInfo.setAddress(loginResponse.getUserInfo().getAddress());
                            userInfo.setGender(loginResponse.getUserInfo().getGender());
                            userInfo.setUserToken(loginResponse.getUserToken());
                            userInfo.setOpenId(loginResponse.getUserInfo().getOpenId());

                            String info = GsonProvider.getGson().toJson(userInfo);
                            jsResult = buildJsResult(0, info, "获取用户信息成功");
                        }
                        executeJavascript(String.format("%s(%s);", callback, jsResult));
                    }
                    break;
                // Loads actionParam in this WebView on the main thread. The callback is answered
                // with code 0 straight away, before the new page has loaded.
                case "openView":
                    final OpenViewEvent openViewEvent = GsonProvider.getGson().fromJson(jsondata, OpenViewEvent.class);
                    SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber() {
                        @Override
                        public void onSuccess(Object value) {
                            if (webView != null) {
                                webView.loadUrl(openViewEvent.getActionParam());
                            }
                        }
                    });
                    String openViewCallback = openViewEvent.getCallback();
                    if (!TextUtils.isEmpty(openViewCallback)) {
                        String result = buildJsResult(0, "", "打开成功");
                        executeJavascript(String.format("%s(%s);", openViewCallback, result));
                    }
                    break;
                // Forwards the page's event id, label and value to BiTracker, then replies with
                // code 0.
                case "postEvent":
                    TianyiWebEvent event = GsonProvider.getGson().fromJson(jsondata, TianyiWebEvent.class);
                    BiTracker.onEvent(getActivity(), event.getEventId(), event.getLabel(), event.getAcc());
                    String result = buildJsResult(0, "", "成功");
                    String jsCallback = event.getCallback();
                    executeJavascript(String.format("%s(%s);", jsCallback, result));
                    break;
                // Stores the share callback; the main-thread step only logs.
                case "shareObject":
                    final OpenShare openShare = GsonProvider.getGson().fromJson(jsondata, OpenShare.class);
                    shareCallback = openShare.getCallback();
                    SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber() {
                        @Override
                        public void onSuccess(Object value) {
                            Logger.info("调用打开分享界面JS接口 openShare");
                        }
                    });
                    break;
                // A missing object or empty shareUrl gives code 1, and a shareUrl plus a callback
                // gives code 0. With a shareUrl but no callback the result stays "", and the
                // script is still run with the callback value as is.
                case "setShareInfo":
                    final OpenShare shareInfo = GsonProvider.getGson().fromJson(jsondata, OpenShare.class);
                    Logger.info("调用初始化分享信息JS接口initShare");
                    Log.e(logTag, "initOpenShare=" + shareInfo);
                    String initShareResult = ""; //返回值
                    if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareUrl())) {
                        initShareResult = buildJsResult(1, "", "url is null");
                    } else if (!TextUtils.isEmpty(shareInfo.getCallback())) {
                        initShareResult = buildJsResult(0, "", "成功");
                    }
                    if (shareInfo != null) {
                        executeJavascript(String.format("%s(%s);", shareInfo.getCallback(), initShareResult));
                    }

                    break;
                // The callback name is stored even before the trust check. An untrusted page gets
                // -2, and the name is cleared.
                case "userLogin":
                    try {
                        JSONObject jsonObject = new JSONObject(jsondata);
                        loginCallback = jsonObject.getString("callback");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.debug("jsondata:" + jsondata);
                    }
                    if (!isTrustedPage()) {
                        executeJavascript(String.format("%s(%s);", loginCallback, buildJsResult(-2, "", "Host限制")));
                        loginCallback = null;
                    } else if (((LoginPresenter) presenter).getWsStatus() == 1) {
                        LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();
                        UserInfo userInfo = new UserInfo();
                        userInfo.setMobile(UserManager.getInstance().getPhone());
                        userInfo.setRealName(loginResponse.getUserInfo().getRealName());
                        userInfo.setAge(loginResponse.getUserInfo().getAge());
                        userInfo.setAddress(loginResponse.getUserInfo().getAddress());
                        userInfo.setGender(loginResponse.getUserInfo().getGender());
                        userInfo.setUserToken(loginResponse.getUserToken());
                        userInfo.setOpenId(loginResponse.getUserInfo().getOpenId());


                        String jsResult = buildJsResult(0, GsonProvider.getGson().toJson(userInfo), "用户已登录，获取用户信息成功");
                        executeJavascript(String.format("%s(%s);", loginCallback, jsResult));
                    } else {
                        // The main-thread step is empty, so the stored loginCallback is answered
                        // only if the presenter later calls showLoginSuccess, showLoginError or
                        // showLoginFailure.
                        SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber() {
                            @Override
                            public void onSuccess(Object value) {
                            }
                        });
                    }
                    break;
                // Unknown action names only produce a toast; no callback is answered.
                default:
                    SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber() {
                        @Override
                        public void onSuccess(Object value) {
                            CommonUtils.showToast(getActivity(), "不支持的actionname：");
                        }
                    });
                    break;
            }
        }
    }

    /** Only pages on the hosts IShanghaiWebFragment trusts get the user's data. */
    private boolean isTrustedPage() {
        // Passes the whole URL string of the last finished page to isTrustedHost. While a new page
        // is still loading, the check still uses the previous page; it is false when currentUri is
        // null.
        return currentUri != null && IShanghaiWebFragment.isTrustedHost(currentUri.toString());
    }

    //调用js
    private void sendClientInfo() {
        //登录成功，调用js，通知页面
        boolean reqPhone = false;
        boolean reqDeviceId = false;
        boolean reqNetwork = false;

        // Only phoneNumber, deviceId and networkType are recognised. Other names are skipped, and
        // duplicates change nothing; for example, ["deviceId","foo"] fills only the device id.
        if (requireList != null) {
            for (String fld : requireList) {
                if ("phoneNumber".equals(fld)) reqPhone = true;
                else if ("deviceId".equals(fld)) reqDeviceId = true;
                else if ("networkType".equals(fld)) reqNetwork = true;
            }
        }

        JSClientInfo info = new JSClientInfo();
        if (reqPhone)
            info.setPhoneNumber(UserManager.getInstance().getPhone());
        if (reqDeviceId)
            info.setDeviceId(DeviceHelper.getInstance().getUdid());
        if (reqNetwork) {
            String networkType = "";
            WFTNetworkInterface mNet = WFTNetworkMonitor.instance().getCurrentNetInterface();
            if (mNet == WFTNetworkInterface.WWLAN) {
                networkType = "wwan";
            } else if (mNet != WFTNetworkInterface.None) {
                networkType = "wifi";
            }
            info.setNetworkType(networkType);
        }

        // Nothing is sent until a page has called requireClientInfo.
        if (clientInfoCallback != null) {
            executeJavascript(String.format("%s(%s);", clientInfoCallback, GsonProvider.getGson().toJson(info)));
        }
    }

    /**
     * Answers the stored loginCallback: a response gives code 0 with the phone and user details,
     * and null gives -1. When no page has asked, it does nothing.
     */
    private void callWsLoginCallback(LoginResponse response) {
        Log.e("webfragment", "callWsLoginSuccessCallback,ret=" + response);
        String result = null;
        if (loginCallback != null) {
            if (response != null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setMobile(UserManager.getInstance().getPhone());
                userInfo.setRealName(response.getUserInfo().getRealName());
                userInfo.setAge(response.getUserInfo().getAge());
                userInfo.setAddress(response.getUserInfo().getAddress());
                userInfo.setGender(response.getUserInfo().getGender());
                userInfo.setUserToken(response.getUserToken());
                String jsondata = GsonProvider.getGson().toJson(userInfo);
                result = buildJsResult(0, jsondata, "登录成功，返回用户信息");
            } else {
                result = buildJsResult(-1, "", "登录失败");
            }
            executeJavascript(String.format("%s(%s);", loginCallback, result));
        }
    }

    /**
     * Serialises a JSCallbackParameters holding code, info and msg with the shared Gson instance.
     * The string is inserted unquoted as the callback's argument, so it must be valid JavaScript
     * object syntax, which JSON is.
     */
    protected String buildJsResult(int code, String info, String msg) {
        JSCallbackParameters parameter = new JSCallbackParameters();
        parameter.setCode(code);
        parameter.setInfo(info);
        parameter.setMsg(msg);
        String result = GsonProvider.getGson().toJson(parameter);
        return result;
    }

    //------统计
    protected void reportPageView(@Nullable String redirectUrl) {
        // Sends a view_content_page event whose duration is now minus pageStartTime; for example,
        // a page finished at 10 000 ms and left at 25 000 ms reports 15 000. It sends nothing,
        // only logging, when the start time, currentUri or sourceUrl is missing.
        String openId = "";
        if (UserManager.getInstance().getLoginResponse() != null && UserManager.getInstance().getLoginResponse().getUserInfo() != null) {
            openId = UserManager.getInstance().getLoginResponse().getUserInfo().getOpenId();
        }
        if (redirectUrl == null) {
            redirectUrl = "";
        }
        if (pageStartTime > 0 && currentUri != null && sourceUrl != null) {
            long tim = System.currentTimeMillis() - pageStartTime;
            BiTracker.onSysEvent(getActivity(), "view_content_page", "详情页", DeviceHelper.getInstance().getVersionName(), tim, 1, "",
                    openId, currentUri.toString(), sourceUrl, redirectUrl);
        } else {
            Logger.info("m_start_display_time=" + pageStartTime + ";m_uri=" + currentUri + ";m_source_url=" + sourceUrl);
        }
    }

    //---------处理网页上传文件

    ValueCallback<Uri> uploadMessage;

    /**
     * Pending file input callbacks: uploadMessage for the single-Uri path and uploadMessages for
     * the array path. Each must be answered once, and null tells the WebView the choice was
     * cancelled.
     */
    ValueCallback<Uri[]> uploadMessages;

    /**
     * File the camera writes to; it is set just before the capture intent starts and read back on
     * an io thread in onActivityResult.
     */
    private String photoPath;

    /**
     * Single-Uri path that openFileChooser uses; it stores the callback and asks for an image
     * source.
     */
    @Override
    public void onShowFileChooser2(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;
        showImageSourceDialog();
    }

    /**
     * Array path from onShowFileChooser.
     */
    @Override
    public void onShowFileChooser3(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadMessages = uploadMsg;
        showImageSourceDialog();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // A pick that brings back no image is answered as a cancel.
        if (resultCode != Activity.RESULT_OK
                || requestCode == REQUEST_PICK_IMAGE && (data == null || data.getData() == null)) {
            // Answering null unblocks the page's file input; both callbacks are cleared so a stale
            // one is not answered twice.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessages != null) {
                uploadMessages.onReceiveValue(null);
                uploadMessages = null;
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                // Capture result: on an io thread the photo is compressed in place, turned by its
                // EXIF angle when that is above 0, and delivered as a file Uri to whichever
                // callback is pending.
                SubscribeHelper.subscribeNullValue(Schedulers.io(), new LoggingSingleSubscriber(){
                    @Override
                    public void onSuccess(Object value) {
                        int degrees = ImageUtils.readPictureDegree(photoPath);
                        ImageUtils.compressImage(photoPath, 500);
                        Log.e(logTag, "angle=" + degrees);
                        if (degrees > 0) {
                            ImageUtils.rotateImage(degrees, photoPath);
                        }
                        Uri uri = Uri.fromFile(new File(photoPath));
                        Logger.info("picUri=" + uri);
                        if (uploadMessages != null) {
                            uploadMessages.onReceiveValue(new Uri[]{uri});
                        }
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(uri);
                        }
                    }
                });
                break;
            // Pick result: the early return above guarantees data and its Uri are non-null here.
            case REQUEST_PICK_IMAGE:
                Uri picUri = null;
                if (data != null) {
                    picUri = data.getData();
                }
                Logger.info("pickPicUri=" + picUri + ";path=" + picUri.getPath());
                final Uri pickPicUri = picUri;
                SubscribeHelper.subscribeNullValue(Schedulers.io(), new LoggingSingleSubscriber(){
                    @Override
                    public void onSuccess(Object value) {
                        int degrees = ImageUtils.readPictureDegree(ImageUtils.getPath(getActivity(), pickPicUri));
                        // The picked image is copied to a new file in the app image directory,
                        // named by the current milliseconds. The copy is rotated and delivered,
                        // and the source image is left unchanged.
                        final String path = StorageHelper.getImageDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";

                        ImageUtils.copyImage(getActivity(), pickPicUri, path);
                        Log.e(logTag, "angle=" + degrees + ";path=" + ImageUtils.getPath(getActivity(), pickPicUri));
                        if (degrees > 0) {
                            ImageUtils.rotateImage(degrees, path);
                        }
                        Uri uri = Uri.fromFile(new File(path));
                        if (uploadMessages != null) {
                            uploadMessages.onReceiveValue(new Uri[]{uri});
                        }
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(uri);
                        }
                    }
                });
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Offers gallery (item 0) or camera (item 1). Both need storage permission and the camera also
     * needs camera permission. When one is missing, it is requested on Android M and later or a
     * toast explains it, and the dialog is cancelled.
     */
    public void showImageSourceDialog() {
        CharSequence[] options = new CharSequence[2];
        options[0] = "相册";
        options[1] = "拍照";

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnCancelListener(new PicDialogCancelListener());
        builder.setTitle("选择图片");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean isGrantedWrite = DeviceHelper.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Log.e(logTag, "showOptions isGrantedWrite=" + isGrantedWrite);
                if (!isGrantedWrite) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 41);
                    else {
                        CommonUtils.showToast(getActivity(), "请先去应用的权限管理中打开存储权限");
                    }

                    // Cancelling runs PicDialogCancelListener, which answers the pending callbacks
                    // with null. onRequestPermissionsResult is empty, so after granting the user
                    // has to tap the file input again.
                    dialog.cancel();
                    return;
                }


                if (which == 0) {
                    Intent pickGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickGalleryIntent, REQUEST_PICK_IMAGE);
                } else {
                    boolean hasCamera = DeviceHelper.getInstance().hasPermission(Manifest.permission.CAMERA);
                    if (!hasCamera) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 21);
                        else {
                            CommonUtils.showToast(getActivity(), "请先去应用的权限管理中打开相机权限");
                        }
                        dialog.cancel();
                        return;
                    }

                    // The camera is told to write to this path through EXTRA_OUTPUT;
                    // onActivityResult reads photoPath back.
                    photoPath = StorageHelper.getImageDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";
                    File picFile = new File(photoPath);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                }
            }
        });
        builder.show();
    }

    /**
     * Intercepts navigation for external schemes, keeps the page-view report and sourceUrl
     * current, drives the fake progress bar and records each finished URL.
     */
    protected class WebViewClientImpl extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(logTag, "shouldOverrideUrlLoading url=" + url);
            WifiAuth.isPortalUrl(url);
            Logger.info("shouldOverrideUrlLoading uploadBiAgentData");
            reportPageView(null);
            if (currentUri != null) {
                sourceUrl = currentUri.toString();
            }

            for (String p : redirectPrefixes) {
                if (url.contains(p)) {
                    DeviceHelper.getInstance().openUrlInBrowser(url);
                    return true;
                }
            }
            // Set for every link not caught by the prefix list, payment links included.
            navigatedAway = true;
            //处理支付宝/微信外跳
            String alipayPrefix = "alipays://platformapi/startApp";
            String tenpayPrefix = "weixin://wap/pay";
            if (url.startsWith(alipayPrefix)) {
                startExternalActivity(url, 1);
                return true;
            } else if (url.startsWith(tenpayPrefix)) {
                startExternalActivity(url, 2);
                return true;
            }
            // The String overload also calls WifiAuth.isPortalUrl, which the request overload does
            // not.
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Newer WebViews call this overload instead of the String one; it repeats the same steps
         * on request.getUrl().
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.i(logTag, "shouldOverrideUrlLoading for android 7.0 url:" + request.getUrl().toString());
            reportPageView(null);
            if (currentUri != null) {
                sourceUrl = currentUri.toString();
            }

            String url = request.getUrl().toString();
            for (String p : redirectPrefixes) {
                if (url.contains(p)) {
                    DeviceHelper.getInstance().openUrlInBrowser(url);
                    return true;
                }
            }
            navigatedAway = true;
            //处理支付宝/微信外跳
            String alipayPrefix = "alipays://platformapi/startApp";
            String tenpayPrefix = "weixin://wap/pay";
            if (url.startsWith(alipayPrefix)) {
                startExternalActivity(url, 1);
                return true;
            } else if (url.startsWith(tenpayPrefix)) {
                startExternalActivity(url, 2);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Parses the URL as an intent: URI, adds the BROWSABLE category and clears component and
         * selector, so only action, data and category pick the target app. If launching fails,
         * type 2 (the weixin link) shows an install hint, and type 1 fails silently.
         */
        private void startExternalActivity(String url, int type) {
            Log.e(logTag, "startAlipayActivity url=" + url);
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                if (type == 2) {
                    Toast.makeText(getActivity(), "请下载最新版本微信", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The previous timer is cancelled first, so two timers never advance the same bar.
            Timers.unsubscribeQuietly(progressSubscription);

            if (viewReady) {
                m_progressBar.setVisibility(View.VISIBLE);
                progress = 0;
                progressSubscription = Timers.startInterval(900, new IntervalSubscriber() {


                    @Override
                    public void onNext(Object O) {
                        advanceProgress((Long) O);
                    }

                    // Every 900 ms the value rises by 3 while it is below 40: 0, 3, … 39, 42. It
                    // stops at 42 after 14 ticks, about 12.6 s, until real progress above 40 takes
                    // over.
                    public void advanceProgress(Long value) {
                        //添加3%进度
                        if (progress < 40) {
                            progress += 3;
                        }
                        m_progressBar.setProgress(progress);
                    }
                });
            }

        }

        /**
         * Marks the start of viewing time, records the finished URL as currentUri, and shows the
         * page title, or the default title when it is null.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.info("url="+ url);
            pageStartTime = System.currentTimeMillis(); //获取焦点时间
            try {
                // Redirects end here with the final URL, so currentUri follows the page actually
                // shown.
                currentUri = Uri.parse(url);
            } catch (Exception e) {
                Logger.error(e);
            }
            
            if (viewReady) {
                pageTitle = view.getTitle();
                m_progressBar.setVisibility(View.GONE);
                documentTitle = pageTitle;
                m_titleTextView.setText(pageTitle == null ? getString(R.string.default_title_app) : pageTitle);
                refreshAnimator.cancel();
            }
            super.onPageFinished(view, url);


        }

        /**
         * Any certificate error cancels the load, so such pages do not display.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }
    }

    /**
     * Passes titles, progress, full-screen requests, file choosers and geolocation prompts from
     * the WebView to this fragment.
     */
    protected class WebChromeClientImpl extends WebChromeClient {

        private FileChooserCallback fileChooserListener;


        /**
         * The no-argument form leaves fileChooserListener null; onViewCreated uses the other one,
         * passing this fragment.
         */
        public WebChromeClientImpl() {
        }

        public WebChromeClientImpl(FileChooserCallback fileChooserListener) {
            this.fileChooserListener = fileChooserListener;
        }

        /**
         * The title is stored even when the view is not ready; the label is updated only when it
         * is.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            documentTitle = title;
            if (viewReady) {
                m_titleTextView.setText(title == null ? getString(R.string.default_title_app) : title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The threshold of 40 matches the fake timer's limit. Only real values above 40 stop
            // the timer and update the bar, so lower real values are not shown.
            if (newProgress > 40) {
                Timers.unsubscribeQuietly(progressSubscription);
                if (viewReady) {
                    m_progressBar.setProgress(newProgress);
                }
            }

        }

        /**
         * Both overloads go to showCustomView, which forces landscape whatever orientation is
         * requested.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        /**
         * These are not overrides; older WebViews call them by name. The one-argument form passes
         * an empty accept type, and the three-argument form drops capture; both end in
         * onShowFileChooser2.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
            Logger.info("uploadMsg=" + uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            fileChooserListener.onShowFileChooser2(uploadMsg, acceptType);
            Log.e(logTag, "uploadMsg=" + uploadMsg + ";acceptType=" + acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
            Logger.info("uploadMsg=" + uploadMsg + ";acceptType=" + acceptType);
        }

        /**
         * Returning true tells the WebView that filePathCallback will be answered, which
         * onActivityResult or the dialog cancel listener does.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileChooserListener.onShowFileChooser3(filePathCallback, fileChooserParams);
            Logger.info("uploadMsg=" + filePathCallback + ";fileChooserParams=" + fileChooserParams);
            return true;
        }

        /**
         * Grants location to every origin without asking; retain is false, so the prompt comes
         * back on later requests.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * Runs on any dialog cancel, including the dialog.cancel() calls in the permission paths, and
     * answers the pending callbacks with null so the page's file input is released.
     */
    private class PicDialogCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            Log.e(logTag, "PicDialogOnCancelListener.onCancel");
            //Indicate that something went wrong with the selection.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessages != null) {
                uploadMessages.onReceiveValue(null);
                uploadMessages = null;
            }
        }
    }


}

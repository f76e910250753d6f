/*
 * Shows a web page in a fragment through a bridged WebView and ties it to the app's login, media
 * and navigation features. The page address comes from page parameters or saved state and is kept
 * in currentUri. When the network callback reports status 1, refreshOriginalUrl rebuilds that
 * address with device parameters and loads it. The page client routes each link to the WebView, an
 * external app or a navigator action, while the chrome client drives the title, progress,
 * fullscreen video and file choosing. JavaScript handlers answer page requests for user data and
 * page opening, gated by a host match against listed domains, and a gallery or camera picker
 * answers the page's pending file-chooser callback.
 */
package com.fenridor.fenridor.subfragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.bean.web.JSCallbackParameters;
import com.fenridor.fenridor.bean.web.JSClientInfo;
import com.fenridor.fenridor.bean.web.OpenViewEvent;
import com.fenridor.fenridor.bean.web.UserInfo;
import com.fenridor.fenridor.filechooser.FileChooserCallback;
import com.fenridor.fenridor.mvp.presenter.LoginPresenter;
import com.fenridor.fenridor.mvp.view.LoginView;
import com.fenridor.fenridor.view.AlphaProgressView;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.bi.BiTracker;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.user.UserData;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.manager.StorageHelper;
import com.fenridor.icommon.manager.UserManager;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.rx.IntervalSubscriber;
import com.fenridor.icommon.rx.SubscribeHelper;
import com.fenridor.icommon.rx.LoggingSingleSubscriber;
import com.fenridor.icommon.rx.Timers;
import com.fenridor.icommon.util.CryptoUtils;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.util.ImageUtils;
import com.fenridor.icommon.util.StatusBarHelper;
import com.fenridor.icommon.wifimanager.WFTNetworkInterface;
import com.fenridor.icommon.wifimanager.WFTNetworkMonitor;
import com.fenridor.icommon.wifimanager.WifiAuth;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.pmw.tinylog.Logger;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment that owns the WebView's whole life. The WebView is created in onViewCreated, placed
 * inside the pull-refresh layout, moved out while video is fullscreen and destroyed in
 * onDestroyView. The fragment also serves as the file-chooser callback for its own chrome client,
 * the login view for its presenter and the pull listener for the refresh layout.
 */
public class IShanghaiWebFragment extends WrappedFragment implements FileChooserCallback,LoginView,
        QMUIPullRefreshLayout.OnPullListener {
    /**
     * Bundle key under which onSaveInstanceState stores the current page address; onViewCreated
     * reads it back and lets it win over the page parameter.
     */
    public static final String KEY_URL = "URL_KEY";
    private static final String CANCELLED_MESSAGE = "user cancelled";
    /**
     * Request codes passed to startActivityForResult by showImagePicker and matched again in
     * onActivityResult; the camera uses the capture code and the gallery uses the pick code.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 6;
    private static final int REQUEST_PICK_IMAGE = 5;
    private static final int REQUEST_FILE_CHOOSER = 100;
    private static final int REQUEST_FILE_CHOOSER_MULTI = 101;
    /**
     * Key and IV passed with the phone number to CryptoUtils.encryptAesCbc in refreshOriginalUrl.
     */
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
    private static final String ENCRYPT_IV = "YOUR_ENCRYPT_IV_";
    /**
     * Progress value up to which the simulated timer in onPageStarted keeps adding steps, and
     * above which real WebView progress takes over in onProgressChanged.
     */
    private static final int PROGRESS_THRESHOLD = 40;
    public static final int MAX_IMAGE_SIZE = 800;
    public static final int DEFAULT_TIMEOUT = 30;
    private static final long TIMEOUT_SECONDS = 12L;
    private static final long RETRY_DELAY_SECONDS = 11L;
    private static final String INVALID_REQUIRE_LIST_MESSAGE = "invalid requireList";
    @BindView(R.id.page_refresh)
    ImageView m_pageRefreshView;
    @BindView(R.id.webpage_title)
    TextView m_titleTextView;
    @BindView(R.id.layout_webview_top)
    RelativeLayout m_layoutTop;
    @BindView(R.id.internal_webview_progressbar)
    AlphaProgressView m_progressBar;
    @BindView(R.id.icon_share)
    ImageView m_imgShare;
    @BindView(R.id.fragment_back_txt)
    TextView m_tvReturn;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.qmuipr)
    QMUIPullRefreshLayout qmuipr;

    @BindView(R.id.ivNetError)
    ImageView iv_load_failed;
    public RelativeLayout rootLayout;
    @BindView(R.id.rl_root_player)
    RelativeLayout rlRootPlayer;
    protected String cachedUrl;
    /**
     * The address the fragment treats as its page. It is set from parameters or saved state in
     * onViewCreated, rewritten with extra query parameters by refreshOriginalUrl, reloaded by
     * reloadPage and saved in onSaveInstanceState. It is also used for the host check in the
     * openView handler and in page-view reports.
     */
    protected Uri currentUri;
    /**
     * Fullscreen state: fullscreenView holds the video view placed in the player container, and
     * customViewCallback holds the WebView's callback for it. A non-null callback is what
     * onBackPressed and showCustomView test to decide that fullscreen is active.
     */
    private View fullscreenView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Page parameters two and three from getPageParams. reportPageView sends nothing unless
     * sourceUrl is set, and pageType picks the title-bar style and whether the share icon is
     * hidden.
     */
    public String sourceUrl;
    public  String pageType;
    /**
     * Time in milliseconds from which the page-view duration is measured; it is reset in onResume
     * and onPageFinished and read by reportPageView.
     */
    private long startDisplayTime;
    @BindView(R.id.page_back)
    ImageView page_back;

    /**
     * Names of page-side functions. sendClientInfo sends only when jsCallbackName is set, and
     * callWsLoginCallback returns at once when loginCallbackName is null.
     */
    private String jsCallbackName;
    private String loginCallbackName;
    private String pendingParam;
    private String pendingTitle;
    private String extraParam;
    /**
     * Read by sendClientInfo: only the strings phoneNumber, deviceId and networkType select
     * fields, and any other entry is ignored.
     */
    private String[] requireList;
    /**
     * Becomes true on the first link the page client takes over, other than the externally opened
     * substrings. From then on refreshOriginalUrl stops appending extra parameters.
     */
    private boolean navigated;
    /**
     * Handle of the simulated progress timer; onPageStarted, onProgressChanged and onDestroyView
     * unsubscribe it.
     */
    private Subscription progressSubscription;
    private int retryCount;
    /**
     * Substrings that send a link to the external browser. A link containing any of them is handed
     * off before any other check; onViewCreated sets the list to a single entry.
     */
    public List<String> allowedSchemes;
    /**
     * File path chosen just before the camera is launched; the capture branch of onActivityResult
     * compresses, rotates and returns this same file.
     */
    private String cameraImagePath;
    private String TAG="IShanghaiWebFragment";
    /**
     * Derived at construction: 30 seconds times 1000 gives 30000 milliseconds.
     */
    private final int timeoutMs = DEFAULT_TIMEOUT * 1000;
    /**
     * Pending file-chooser answers: uploadMessage for the older single-Uri hook and
     * filePathCallback for the array form. Each is answered with null on cancel or with the picked
     * image on success.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Simulated progress percentage, reset to 0 in onPageStarted and raised by the timer.
     */
    private int progress=0;
    ValueCallback<Uri[]> filePathCallback;
    //就是这个WebView处理跟h5的交互
    protected  com.github.lzyzsd.jsbridge.BridgeWebView webView;

    /**
     * Last status received in onFailure; reloadPage only acts while it is 1.
     */
    private int networkStatus;



    /**
     * Delegates to newPresenter so subclasses can supply a different presenter. buildExtraParams
     * and the getUserInfo handler cast the presenter to LoginPresenter, so a replacement has to be
     * one.
     */
    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * <p>允许子类重写</p>
     * @return 默认{@link LoginPresenter}实Presenter
     */
    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }
    @Override
    public void onSuccess2(int state) {
        Log.i(TAG, "onNetworkChanged:" + state);
    }
    /**
     * Network state callback. Status 1 rebuilds and loads the page, shows the WebView and hides
     * the error image; any other value hides the WebView and shows the error image, whose click
     * calls reloadPage. The status is stored first so that reloadPage sees it.
     */
    @Override
    public void onFailure(int status) {
        Log.i(TAG, "onNetworkChanged:" + status);
        networkStatus=status;
        if (status == 1) {
            refreshOriginalUrl();
            if (webView!= null) {
                webView.setVisibility(View.VISIBLE);
                reloadPage();
            }
            iv_load_failed.setVisibility(View.GONE);
        }else{
            if (webView!= null) {
                webView.setVisibility(View.GONE);
            }
            iv_load_failed.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Web-service login state: 1 pushes user info to the page, 0 pushes a logout message, and
     * other values do nothing.
     */
    @Override
    public void onStart(int state) {
        Log.i(TAG, "onWSChanged:" + state);
        if (state == 1) {
            notifyLoginState(true);
        } else if (state == 0) {
            notifyLoginState(false);
        }
    }

    /**
     * Rebuilds the current uri with the extra params and loads it again
     */
    protected void refreshOriginalUrl() {
        // The phone number is read on the calling thread, before the work moves to the io
        // scheduler.
        final String mobile = UserManager.getInstance().getPhone();
        Log.e(TAG, "refreshOriginalUrlIfRequired:" + mobile);
        SubscribeHelper.subscribeSingleValue(Schedulers.io(), new SubscribeHelper.ValueSupplier() {
            @Override
            public Object get() {
                return encryptMobile();
            }

            public String encryptMobile() {
                if (TextUtils.isEmpty(mobile)) {
                    return "";
                }
                try {
                    return CryptoUtils.encryptAesCbc(mobile, ENCRYPT_KEY, ENCRYPT_IV);
                } catch (Exception e) {
                    Logger.error(e);
                    return "";
                }
            }
        }, new SingleSubscriber() {
            @Override
            public void onSuccess(Object o) {
                loadWithExtraParams((String) o);
            }

            public void loadWithExtraParams(String encrypted) {
                Map<String, String> extraParams = buildExtraParams(encrypted);
                if (currentUri == null) {
                    return;
                }
                try {
                    // Copies scheme, authority, path and fragment, then each query name with its
                    // first value, so a repeated name keeps only one value. Example: with
                    // navigated false, a page with query a=1 gains udid and networkType after it,
                    // in HashMap order. Because currentUri is then replaced, a later rebuild finds
                    // those names present and does not add them twice.
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(currentUri.getScheme())
                            .encodedAuthority(currentUri.getAuthority())
                            .path(currentUri.getPath())
                            .fragment(currentUri.getFragment());
                    for (String name : currentUri.getQueryParameterNames()) {
                        if (currentUri.getQueryParameter(name) != null) {
                            builder.appendQueryParameter(name, currentUri.getQueryParameter(name));
                        }
                    }
                    // only the first page gets the extra params
                    if (!navigated) {
                        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                            if (currentUri.getQueryParameter(entry.getKey()) == null) {
                                builder.appendQueryParameter(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    Uri uri = builder.build();
                    currentUri = uri;
                    // Loads only once the views are bound. Otherwise currentUri is still updated,
                    // and a later reloadPage uses it.
                    if (viewReady) {
                        Log.i(TAG, "loadUrl--->>>:" + currentUri.toString());
                        webView.loadUrl(currentUri.toString());
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Override the webClient and some default-setting
     */
    com.github.lzyzsd.jsbridge.BridgeWebView.BridgeWebViewClient bridgeClient=new com.github.lzyzsd.jsbridge.BridgeWebView.BridgeWebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Older-API link hook, whose checks run in a fixed order. Allowed substrings go to the
            // external browser before navigated is set, and the two payment schemes launch their
            // app. The in-app back and close schemes map to goBack and navigator.close, and http
            // and https return false so the WebView loads them. Any other scheme becomes an
            // ACTION_VIEW intent, and every path except http and https returns true, keeping the
            // URL out of the WebView.
            Log.i(TAG, "shouldOverrideUrlLoading url=" + url);
            //判断url是否是portal
            WifiAuth.isPortalUrl(url);
            // Reports the view of the page being left before routing; its duration runs from the
            // last page finish or resume.
            Logger.info("shouldOverrideUrlLoading uploadBiAgentData");
            //report user event
            reportPageView(null);

            Uri currUri = currentUri;
            // Entries are matched with contains, so an entry matches anywhere in the URL, not only
            // at its start.
            if (allowedSchemes!=null){
                for(String scheme:allowedSchemes) {
                    if (url.contains(scheme)) {
                        DeviceHelper.getInstance().openUrlInBrowser(url);
                        return true;
                    }
                }
            }

            // Set before the scheme checks, so a payment, back or close link also counts as
            // navigation.
            navigated = true;

            if (url.startsWith("alipays://platformapi/startApp")) {
                startAlipayActivity(url, 1);
                return true;
            }

            if (url.startsWith("weixin://wap/pay")) {
                startAlipayActivity(url, 2);
                return true;
            }

            //页面后退
            if (url.startsWith("cityportal://h5/page/back")) {
                goBack();
                return true;
            }

            //关闭当前页面
            if (url.startsWith("cityportal://h5/page/close")) {
                navigator.close();
                return true;
            }



            if (url.startsWith("http://")||url.startsWith("https://")) {
                return false;
            }
            else{
                Log.i(TAG,"hello world");
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
            // Same routing as the String overload, with the URL read from the request.
            Log.i(TAG, "shouldOverrideUrlLoading for android 7.0 url:" + request.getUrl().toString());
            reportPageView(null);

            Uri currUri = currentUri;
            String url=request.getUrl().toString();
            for(String scheme:allowedSchemes) {
                if (url.contains(scheme)) {
                    DeviceHelper.getInstance().openUrlInBrowser(url);
                    return true;
                }
            }

            navigated = true;

            if (url.startsWith("alipays://platformapi/startApp")) {
                startAlipayActivity(url, 1);
                return true;
            }

            if (url.startsWith("weixin://wap/pay")) {
                startAlipayActivity(url, 2);
                return true;
            }

            //页面后退
            if (url.startsWith("cityportal://h5/page/back")) {
                goBack();
                return true;
            }

            //关闭当前页面
            if (url.startsWith("cityportal://h5/page/close")) {
                navigator.close();
                return true;
            }

            if (url.startsWith("http://")||url.startsWith("https://")) {
                return false;
            }
            else{
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            return true;
        }

        // Parses the URL as an intent URI, marks it browsable, and clears component and selector
        // so that the parsed URI cannot name an explicit component. If the launch fails, only
        // reselect 2 shows a toast; reselect 1 just logs.
        private void startAlipayActivity(String url, int reselect) {
            Log.e(TAG, "startAlipayActivity url=" + url);
            Intent intent2 = null;
            try {
                intent2 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent2.addCategory("android.intent.category.BROWSABLE");
                intent2.setComponent(null);
                intent2.setSelector(null);
                startActivity(intent2);
            } catch (Exception e) {
                e.printStackTrace();
                if (reselect == 2) {
                    Toast.makeText(getActivity(), "请下载最新版本微信", 0).show();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cancels the previous page's timer first, so two timers never raise progress
            // together. Then, if the views are bound, it shows the bar and restarts at 0.
            Timers.unsubscribeQuietly(progressSubscription);
            if (viewReady) {
                m_progressBar.setVisibility(View.VISIBLE);
                progress=0;
                progressSubscription=Timers.startInterval(900, new IntervalSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        updateProgress((Long)o);
                    }

                    // Adds 3 per tick while below the threshold, so the bar climbs 3, 6 and on to
                    // 39, then reaches 42 on the fourteenth tick. It stays at 42 until
                    // onProgressChanged reports more than 40.
                    public void updateProgress(Long x) {
                        if (progress < PROGRESS_THRESHOLD) {
                            progress+=3;
                        }
                        m_progressBar.setProgress(progress);
                    }
                });
            }
        }



        @Override
        public void onPageFinished(WebView wv, String url) {
            Logger.info("url=" + url);
            //deal with pulldown refresh
            if (qmuipr!=null) {
                qmuipr.finishRefresh();
            }

            // Restarts the display clock when a page finishes, so the next reportPageView measures
            // time spent on the loaded page rather than loading time.
            startDisplayTime = System.currentTimeMillis();
            if (viewReady) {
                m_progressBar.setVisibility(View.GONE);
                // The share icon is hidden for two page types.
                if(pageType!=null&&(pageType.equals("福利")||pageType.equals("发现")))
                    m_imgShare.setVisibility(View.GONE);
            }


        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG,"errorcode:"+errorCode+" description:"+description+" failingurl:"+failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels every load that hits an SSL error, so the page fails instead of continuing.
            handler.cancel();
        }
    };



    /**
     * Chrome client that forwards page events to the fragment. Titles go to the title view, real
     * progress to the bar, fullscreen video to showCustomView and exitFullscreen, and file-chooser
     * requests to fileChooserListener. initWebView builds it with the fragment as listener.
     */
    @SuppressWarnings("deprecation")
    public class CustomWebChromeClient extends WebChromeClient {

        private FileChooserCallback fileChooserListener;

        public CustomWebChromeClient() {
            super();
        }

        public CustomWebChromeClient(FileChooserCallback listener) {
            super();
            this.fileChooserListener = listener;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Returns an empty full-size frame, so the WebView shows a blank area while video
            // loads.
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (m_titleTextView != null) {

                m_titleTextView.setText(title);
            }
        }

        /**
         * 更新progress
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Real progress takes over only above the threshold. At 35 the timer keeps running; at
            // 41 the timer is stopped and the bar shows 41.
            super.onProgressChanged(view, newProgress);
            if (newProgress > PROGRESS_THRESHOLD) {
                Timers.unsubscribeQuietly(progressSubscription);
                if (viewReady) {
                    m_progressBar.setProgress(newProgress);
                }
            }
        }
        /**
         * Both fullscreen overloads ignore the requested orientation and go to showCustomView,
         * which requests landscape itself.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation,CustomViewCallback callback)
        {
            Log.i(TAG,"onShowCustomView1");
            showCustomView(view, callback);

        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            Log.i(TAG,"onShowCustomView2");
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView () {
            Log.i(TAG,"onHideCustomView");
            exitFullscreen();
        }

        /**
         * These three overloads are not overrides; older WebView versions find them by signature.
         * All of them end in onShowFileChooser2 with the accept type, which is empty when none is
         * given.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
            Logger.info("uploadMsg=" + uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            fileChooserListener.onShowFileChooser2(uploadMsg, acceptType);
            Log.e(TAG, "uploadMsg=" + uploadMsg + ";acceptType=" + acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String annoy) {
            openFileChooser(uploadMsg, acceptType);
            Logger.info("uploadMsg=" + uploadMsg + ";acceptType=" + acceptType);
        }
        /**
         * Returning true tells the WebView that the app will answer filePathCallback itself.
         * onActivityResult and the dialog cancel listener answer it with the picked file or with
         * null.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileChooserListener.onShowFileChooser3(filePathCallback,fileChooserParams);
            Logger.info("uploadMsg=" + filePathCallback + ";fileChooserParams=" + fileChooserParams);
            return true;
        }


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {// 设置地理位置允许获取
            // Grants geolocation to every requesting origin, without retaining the choice.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }


    /**
     * After a successful web-service login, stores the response, shows a toast and sends client
     * info to the page. It then calls the page's login callback with the user data.
     */
    @Override
    public void showLoginSuccess(final LoginResponse response) {
        Log.e(TAG,"onWSLoginSuccess");
        UserManager.getInstance().setLoginResponse(response);
        CommonUtils.showToast(getActivity(),getString(R.string.login_success));
        sendClientInfo();
        callWsLoginCallback(response);
    }

    /**
     * Both error paths answer the page's login callback with a failure result.
     */
    @Override
    public void showLoginError(LoginResponse r) {
        callWsLoginCallback((LoginResponse)null);
    }

    @Override
    public void showLoginFailure(WSErrorResponse wsErrorResponseBase) {
        // A missing error body falls back to a generic failure string. Toast errors are logged so
        // that the page callback below still runs.
        try {
            String message;
            if (wsErrorResponseBase != null) {
                message = wsErrorResponseBase.getMessage();
            } else {
                message = getString(R.string.webservice_login_failed);
            }
            CommonUtils.showToast(getActivity(),message);
        }catch (Exception e){
            Logger.error(e);
        }
        callWsLoginCallback((LoginResponse)null);

    }
    @Override
    protected int getFragmentType() {
        return 5;
    }

    /**
     * Pull-to-refresh reloads the WebView's current page, which may differ from currentUri after
     * in-page navigation; onPageFinished ends the refresh animation.
     */
    @Override
    public void onRefresh() {
        webView.reload();
    }
    @Override
    public void onMoveTarget(int offset) {
    }
    @Override
    public void onMoveRefreshView(int offset) {
    }
    @Override
    protected String getPageName() {
        // Example: with no page address the name reads "WebFragment: null".
        return "WebFragment: " + (currentUri != null ? currentUri.toString() : null);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_internal_ishanghai_webview, container,
                false);
        // Pads the top by the status bar height so the page starts below it. The window is set to
        // hardware acceleration here and cleared again in onDestroyView.
        rootLayout.setPadding(0,StatusBarHelper.getStatusBarHeight(getContext()),0,0);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return rootLayout;
    }
    @Override
    public void showLoading(){
        // Attaches the WebView, which is created in code rather than inflated, to the pull-refresh
        // layout, and registers this fragment for pull events.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        qmuipr.addView(webView, params);
        qmuipr.setOnPullListener(this);
    }
    /**
     * Creates and configures the WebView before reading page parameters, so the parameters never
     * change the settings; pageType only picks the title-bar style here. This method does not load
     * the page; within this class, loads go through refreshOriginalUrl and reloadPage.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = new com.github.lzyzsd.jsbridge.BridgeWebView(getActivity());
        initWebView();
        showLoading();
        setUserAgent();
        //set sub url for handle
        allowedSchemes=Arrays.asList(new String[]{"tv189.newtysx://"});

        // Page parameters are positional: index 0 is the address, 1 the page type and 2 the source
        // address. A shorter array leaves the later fields unset.
        String[] params = getPageParams();
        String paramVal = null;
        if(params!=null){
            paramVal=params[0];
            if(params.length>1){
                pageType=params[1];
                if(params.length>2)
                    sourceUrl=params[2];

            }
        }
        // One page type hides the title bar and uses the default background; any other value,
        // including null, shows the bar.
        if("推荐".equals(pageType)){
            m_layoutTop.setVisibility(View.GONE);
            rlRoot.setBackgroundColor(getResources().getColor(R.color.default_bg_color));
        }else{
            rlRoot.setBackgroundColor(getResources().getColor(R.color.bg_icq));
            m_layoutTop.setVisibility(View.VISIBLE);

        }

        // After a restore, the saved address wins over the parameter even when the saved value was
        // null, which leaves currentUri null.
        if (savedInstanceState != null) {
            paramVal = savedInstanceState.getString(KEY_URL);
        }

        if (paramVal != null) {
            try {
                // Uri.parse does little validation, so most strings parse; the catch covers only a
                // thrown error.
                currentUri = Uri.parse(paramVal);
            } catch (Exception e) {
                Logger.error(e);
                currentUri = null;
            }
        }
    }

    /**
     * Applies settings, installs the bridge page client, the chrome client and the download
     * listener, then registers the JS handlers. A null WebView makes it a no-op, and a settings
     * error is logged while the clients are still installed.
     */
    public void initWebView() {
        if (webView == null) {
            return;
        }

        // webview setting
        try {
            WebSettings websetting = webView.getSettings();

            // Mixed-content mode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            websetting.setJavaScriptEnabled(true);
            // 设置可以访问文件
            websetting.setAllowFileAccess(true);
            websetting.setUseWideViewPort(true);
            // 设置可以支持缩放
            websetting.setSupportZoom(true);
            // 设置加载进来的页面自适应手机屏幕
            websetting.setLoadWithOverviewMode(true);
            // 设置支持DOMStorage
            websetting.setDomStorageEnabled(true);
            // Application Cache

            websetting.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
            // The cache mode is chosen once, from the network state at setup: online uses normal
            // cache-control rules, offline prefers cached copies. It is not revisited when the
            // network changes later.
            websetting.setAppCacheEnabled(true);
            if(isNetworkAvailable(getActivity())){

                websetting.setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据；
            }else{
                // 没网，则从本地获取，即离线加载
                websetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }catch(Exception e){
            Logger.error(e);
        }
        webView.setCustomBridgeWebView(bridgeClient);
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        // Downloads are not saved in the app; the URL is handed to any app that can view it. A
        // failure, such as no matching app, is only logged.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                        long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // JS与Android交互
        registerJsBridge();
    }

    /**
     * 网络是否可用
     *
     * @param context
     */
    public boolean isNetworkAvailable(Context context) {
        // True only with an active network that is both connected and in the CONNECTED state; a
        // missing connectivity service counts as offline.
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo ni = mgr.getActiveNetworkInfo();
            if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * build extra params
     *
     * @return
     */
    protected Map<String, String> buildExtraParams(String url) {
        // The user field is added only when the presenter's web-service status is 1 and the
        // current host matches the listed domain. udid and networkType are always present, as
        // empty strings for a missing id or no network.
        Map<String, String> ret = new HashMap<String, String>();

        // get user name
        String userName = "";
        if (UserManager.getInstance().getLoginResponse() != null
                && UserManager.getInstance().getLoginResponse().getUserInfo() != null) {
            userName = UserManager.getInstance().getLoginResponse().getUserInfo().getOpenId();
        }

        if (((LoginPresenter) presenter).getWsStatus() == 1 && currentUri != null
                && matchesDomain(currentUri.getHost(), "tv189.com")) {
            ret.put("user", userName);
        }

        // get device ID
        String deviceId = DeviceHelper.getInstance().getUdid();

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }

        String networkType = "";
        WFTNetworkInterface currentInterface = WFTNetworkMonitor.instance().getCurrentNetInterface();
        // Maps the interface: WWLAN gives wwan, None gives an empty string, and any other value
        // gives wifi. sendClientInfo uses the same mapping.
        if (currentInterface == WFTNetworkInterface.WWLAN) {
            networkType = "wwan";
        } else if (currentInterface == WFTNetworkInterface.None) {
            networkType = "";
        } else {
            networkType = "wifi";
        }
        ret.put("udid", deviceId);
        ret.put("networkType", networkType);

        return ret;
    }
    /**
     * Loads currentUri as stored, without rebuilding it, or reloads when there is none. It does
     * nothing unless the last network status was 1 and the WebView exists.
     */
    @OnClick(R.id.ivNetError)
    public void reloadPage(){
        // reload page
        Log.i(TAG, "networkStatu:" + networkStatus);
        if(networkStatus==1&&webView!=null) {
            webView.setVisibility(View.VISIBLE);
            if (currentUri != null)
                webView.loadUrl(currentUri.toString());
            else
                webView.reload();
        }
    }
    /**
     * Closes the page first, then hides the soft keyboard from whatever view still has focus.
     */
    @OnClick(R.id.fragment_back_txt)
    public void onBackClick(){
        Logger.info("onBackClick uploadBiAgentData");
        navigator.close();
        View view = getActivity().getCurrentFocus();
        if(view != null){
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 点击后退页面
     */
    @OnClick(R.id.page_back)
    public void onPageBackClick() {
        goBack();
        View view = getActivity().getCurrentFocus();
        if(view != null){
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 点击前进页面
     */
    @OnClick(R.id.page_forward)
    public void onPageForwardClick() {
        if (webView.canGoForward()) {
            m_titleTextView.setHint(R.string.loading_page);
            webView.goForward();
        }
    }

    /**
     * 刷新页面
     */
    @OnClick(R.id.page_refresh)
    public void onPageRefreshClick() {
        webView.reload();
    }
    /**
     * 后退页面，无法后退时关闭当前页面
     */
    public boolean goBack() {
        // Steps back in WebView history, reports the view with a back label and returns true. With
        // no history it closes the page through the navigator but returns false, so onBackPressed
        // still falls through to super. A null WebView returns false without closing anything.
        if (webView != null) {
            if (webView.canGoBack()) {
                m_titleTextView.setHint(R.string.loading_page);
                webView.goBack();
                // 页面后退
                reportPageView("三级页面返回");
                return true;
            } else {
                // 退出当前页面
                navigator.close();
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves fullscreen video, then page history, and only then falls to the
        // default handling.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
            return true;
        }

        if (goBack()) {
            return true;
        }

        return super.onBackPressed();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Restarts the display clock, so time spent in the background is not counted.
        startDisplayTime = System.currentTimeMillis();
        if (webView != null) {
            webView.onResume();
            Logger.info(getClass().getSimpleName()+ " UserAgent:" + webView.getSettings().getUserAgentString());
        }

    }

    @Override
    public void onPause() {
        Logger.info("onPause");
        // Reports the view before pausing, so its duration covers the time since the last resume
        // or page finish.
        reportPageView(null);
        if (webView != null) {
            webView.onPause();
        }

        super.onPause();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null address is stored explicitly, so a restore reads null and onViewCreated leaves
        // currentUri unset.
        if (currentUri != null) {
            outState.putString(KEY_URL, currentUri.toString());
        } else {
            outState.putString(KEY_URL, null);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the progress timer before tearing down the WebView, so no tick touches the bar
        // afterwards. The extra clearing is skipped on low-memory devices. An existing WebView is
        // detached from its current parent, the refresh layout or the player container, before
        // destroy.
        cachedUrl = null;
        Timers.unsubscribeQuietly(progressSubscription);

        CommonUtils.clearHardwareAcceleration(getActivity());

        try {
            rootLayout.removeView(webView);
        } catch (Exception e) {
            Logger.error(e);
        }

        if (webView != null) {
            if(!CommonUtils.isLowMemoryDevice()) {
                // destory webview
                webView.stopLoading();
                webView.clearFormData();
                webView.clearAnimation();
                webView.clearDisappearingChildren();
                webView.clearView();
                webView.destroyDrawingCache();
                webView.freeMemory();
            }
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置webview的user agent字符串 ,格式为:默认user agent + " iShanghai-5.2.2"
     */
    public void setUserAgent() {
        try {
            // Appends a space and a fixed tag-version suffix to the default user agent, so a
            // default X becomes X followed by that suffix. Calling it again would append a second
            // copy.
            WebSettings settings = webView.getSettings();

            // 获取默认的user agent
            String oldUA = settings.getUserAgentString();
            String appVersionInUA = "5.2.2";
            String newUA = String.format("%s iShanghai-%s", oldUA, appVersionInUA);

            settings.setUserAgentString(newUA);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
    /**
     * A second show request while fullscreen only dismisses the current view and returns; the new
     * view is not shown. Otherwise the WebView leaves the refresh layout and the video view goes,
     * on a black background, into the player container. Landscape is then requested and the
     * navigator enters fullscreen, while errors reset both fullscreen fields.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        //if fullscreenView is already show
        try {
            Logger.info("isHardwareAccelerated:" + view.isHardwareAccelerated());

            if(customViewCallback != null)
            {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }

            if (webView != null) {
                qmuipr.removeView(webView);
                view.setBackgroundColor(getResources().getColor(R.color.default_black));
                rlRootPlayer.addView(view);
                view.bringToFront();
                fullscreenView = view;
                customViewCallback = callback;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);  //横屏
                navigator.enterFullScreen();
            }
        } catch (Exception e) {
            Logger.error(e);
            customViewCallback = null;
            fullscreenView = null;
        }
    }
    /**
     * Reverses showCustomView: notifies the WebView, moves the video view out and puts the WebView
     * back into the refresh layout. It then requests portrait and leaves fullscreen, even when no
     * fullscreen view was present.
     */
    private void exitFullscreen() {
        try {
            if (fullscreenView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                rlRootPlayer.removeView(fullscreenView);
                qmuipr.addView(webView);
                fullscreenView = null;
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //竖屏
            navigator.exitFullScreen();
        } catch (Exception e) {
            Logger.error(e);
            customViewCallback = null;
            fullscreenView = null;
        }
    }
    /**
     * Pushes login state to the page's updateUserInfo handler: code 0 with user fields on login,
     * code 1 with empty info on logout. On login with no stored response, nothing is sent.
     */
    private void notifyLoginState(boolean isLogin) {
        Log.i(TAG, "initCallHandler");
        if (isLogin) {
            LoginResponse user = UserManager.getInstance().getLoginResponse();
            UserInfo info = new UserInfo();
            if (user != null) {
                UserData userData = user.getUserInfo();
                info.setUserToken(user.getUserToken());
                if (userData != null) {

                    info.setRealName(userData.getRealName());

                    info.setNickName(userData.getNickName());

                    info.setAge(userData.getAge());
                    info.setMobile(userData.getMobile());
                    info.setGender(userData.getGender());
                    info.setOpenId(userData.getOpenId());
                    info.setAddress(userData.getAddress());
                }

                String result = buildJsonResponse(0,"登录成功",info);

                webView.callHandler("updateUserInfo", result,new CallBackFunction(){
                    @Override
                    public void onCallBack(String s) {
                        Log.i(TAG,"onCallBack login:"+s);
                    }
                });
            }
        } else {
            String result = buildJsonResponse(1,"登出成功","");
            webView.callHandler("updateUserInfo", result,new CallBackFunction(){
                @Override
                public void onCallBack(String s) {
                    Log.i(TAG,"onCallBack logout:"+s);
                }
            });
        }
    }
    /**
     * Returns true when the host of the argument matches one of four listed domains, or the
     * argument itself when it has no parseable host; null or empty returns false. The bridge
     * handlers pass a bare host, which Uri.parse reads as a path with no host, so the fallback
     * compares the string itself.
     */
    public static boolean isTrustedHost(String url){
        if (url != null && !url.equals("")) {
            String host = Uri.parse(url).getHost();
            if (host == null) {
                host = url;
            }
            if(matchesDomain(host, "cityportal.example")||matchesDomain(host, "metroportal.example")||matchesDomain(host, "tv189.com")||matchesDomain(host, "tv189.mediavendor.example")){
                return true;
            }
        }
       return false;
    }

    /**
     * Case-insensitive, space-trimmed match of the host or any subdomain. For domain d, the hosts
     * D, " d " and a.d match, while ad does not, because the dot is required.
     */
    private static boolean matchesDomain(String host, String domain) {
        if (host == null) {
            return false;
        }
        String h = host.trim().toLowerCase(Locale.ROOT);
        return h.equals(domain) || h.endsWith("." + domain);
    }
    private void registerJsBridge(){
        if(webView==null)
            return;

        // openView replies only when currentUri has a host. A matching host opens actionParam
        // through openWebPage and replies code 0; any other host opens it through openExternalPage
        // and replies code -2. Only actionType 0 opens anything; type 1 and others just reply.
        webView.registerHandler("openView", new com.github.lzyzsd.jsbridge.BridgeHandler(){
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                Log.i(TAG,"openView data:"+s);
                if (currentUri != null) {
                    Log.i(TAG,"m_uri is not null");
                        String host = currentUri.getHost();
                        if (host == null) {
                            return;
                        }
                        if (isTrustedHost(host)) {
                            OpenViewEvent event = new Gson().fromJson(s,OpenViewEvent.class);
                            if (event != null) {
                                String type=event.getActionType();
                                if(type!=null){
                                    if(type.equals("0")){
                                        String action= event.getActionParam();
                                        navigator.openWebPage(action,event.getTitle());
                                    }else if(type.equals("1")){

                                    }
                                }
                            }
                            callBackFunction.onCallBack(buildJsonResponse(0,"成功",""));
                        } else {
                            OpenViewEvent event = new Gson().fromJson(s,OpenViewEvent.class);
                            if (event != null) {
                                String type=event.getActionType();
                                if(type!=null){
                                    if(type.equals("0")){
                                        String action= event.getActionParam();
                                        navigator.openExternalPage(action,event.getTitle());
                                    }else if(type.equals("1")){

                                    }
                                }
                            }
                            callBackFunction.onCallBack(buildJsonResponse(-2, "Host限制", ""));
                        }
                   }
            }

        });

        // getUserInfo checks the host of the page the WebView is showing, not currentUri. A
        // matching host with status 1 and a stored login replies code 0 with the user fields,
        // while status 1 with no stored login sends no reply. With any other status it replies
        // code 1, including when needLogin is missing, since JSONObject.get then throws. Other
        // hosts get code -2, and no page URL or no host means no reply.
        webView.registerHandler("getUserInfo", new com.github.lzyzsd.jsbridge.BridgeHandler(){
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                Log.i(TAG,"getUserInfo data:"+s);
                String pageUrl = webView.getUrl();
                if (pageUrl != null) {
                    String host = Uri.parse(pageUrl).getHost();
                    if (host == null) {
                        return;
                    }
                    if (isTrustedHost(host)) {
                        if(((LoginPresenter) presenter).getWsStatus()==1) {
                            LoginResponse user = UserManager.getInstance().getLoginResponse();
                            UserInfo info = new UserInfo();
                            if (user != null) {
                                UserData userData = user.getUserInfo();
                                info.setUserToken(user.getUserToken());
                                if (userData != null) {

                                    info.setRealName(userData.getRealName());
                                    info.setNickName(userData.getNickName());
                                    info.setAge(userData.getAge());
                                    info.setMobile(userData.getMobile());
                                    info.setGender(userData.getGender());
                                    info.setOpenId(userData.getOpenId());
                                    info.setAddress(userData.getAddress());
                                }
                                callBackFunction.onCallBack(buildJsonResponse(0, "成功", info));
                            }
                        }
                        else{
                            try {
                                JSONObject obj =  new JSONObject(s);
                                String needLogin = (String) obj.get("needLogin");
                                if (needLogin != null) {
                                    if(needLogin.equals("1")){
                                    }
                                }
                                callBackFunction.onCallBack(buildJsonResponse(1, "未登录", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBackFunction.onCallBack(buildJsonResponse(1, "未登录", ""));
                            }
                        }
                    } else {
                        callBackFunction.onCallBack(buildJsonResponse(-2, "Host限制", ""));
                    }
                }
            }

        });
    }
    /**
     * Posts the script onto the main thread, where WebView calls must run. On API 19 and up it
     * uses evaluateJavascript with no result callback; below that it loads a javascript: URL.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void evaluateJsInMain(final String script) {
        Log.e("WebFragment", "processJavascriptCallbackInMain,script=" + script);
        SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber() {
            @Override
            public void onSuccess(Object param) {
                Log.e(TAG, "processJavascriptCallbackInMain onSuccess");
                if (webView != null) {
                    if (CommonUtils.getSdkInt() >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(script, null);
                    } else {
                        webView.loadUrl("javascript:" + script);
                    }
                } else {
                    Log.e(TAG, "m_internalWebview is null");
                }
            }
        });
    }
    /**
     * Runs the script on the calling thread with no thread switch, and skips it entirely until the
     * views are bound.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void evaluateJs(String script) {
        Log.e("WebFragment", "processJavascript,script=" + script);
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
     * Builds a client-info object that holds only the fields named in requireList, leaving the
     * rest unset, and sends its JSON when jsCallbackName is set. With requireList null, every
     * field stays unset.
     */
    private void sendClientInfo() {
        boolean needPhoneNumber = false;
        boolean needDeviceId = false;
        boolean needNetworkType = false;

        if (requireList != null) {
            for (String val : requireList) {
                if ("phoneNumber".equals(val)) {
                    needPhoneNumber = true;
                } else if ("deviceId".equals(val)) {
                    needDeviceId = true;
                } else if ("networkType".equals(val)) {
                    needNetworkType = true;
                }
            }
        }

        JSClientInfo info = new JSClientInfo();

        if (needPhoneNumber) {
            info.setPhoneNumber(UserManager.getInstance().getPhone());
        }

        if (needDeviceId) {
            info.setDeviceId(DeviceHelper.getInstance().getUdid());
        }

        if (needNetworkType) {
            String networkType = "";
            WFTNetworkInterface currentInterface = WFTNetworkMonitor.instance().getCurrentNetInterface();
            if (currentInterface == WFTNetworkInterface.WWLAN) {
                networkType = "wwan";
            } else if (currentInterface == WFTNetworkInterface.None) {
                networkType = "";
            } else {
                networkType = "wifi";
            }
            info.setNetworkType(networkType);
        }

        if (jsCallbackName != null) {
            Log.i(TAG,"调用1");
            evaluateJsInMain(GsonProvider.getGson().toJson(info));
        }
    }
    /**
     * Sends "name(json);" to the page: code 0 with phone, name, age, address, gender and token on
     * success, or code -1 with empty info on failure. For a callback named cb that fails, the
     * script is cb followed by the JSON with code -1 and the failure message. The info is itself
     * JSON text, so it arrives as a string field inside the outer object.
     */
    private void callWsLoginCallback(LoginResponse ret) {
        Log.e(TAG, "callWsLoginSuccessCallback,ret=" + ret);
        if (loginCallbackName == null) {
            return;
        }
        String jsParam = null;
        if (ret != null) {
            UserInfo info = new UserInfo();
            info.setMobile(UserManager.getInstance().getPhone());
            info.setRealName(ret.getUserInfo().getRealName());
            info.setAge(ret.getUserInfo().getAge());
            info.setAddress(ret.getUserInfo().getAddress());
            info.setGender(ret.getUserInfo().getGender());
            info.setUserToken(ret.getUserToken());

            jsParam = buildJsResult(0, GsonProvider.getGson().toJson(info), "登录成功，返回用户信息");
        } else {
            jsParam = buildJsResult(-1, "", "登录失败");
        }
        Log.i(TAG,"调用2");
        evaluateJsInMain(String.format("%s(%s);", loginCallbackName, jsParam));
    }

    /**
     * Serializes code, info and msg through JSCallbackParameters with the shared Gson.
     */
    protected String buildJsResult(int code, String info, String msg) {
        JSCallbackParameters params = new JSCallbackParameters();
        params.setCode(code);
        params.setInfo(info);
        params.setMsg(msg);
        return GsonProvider.getGson().toJson(params);
    }
    /**
     * Builds a map with the keys code, info and msg and serializes it with a fresh Gson; HashMap
     * gives no fixed key order. Example: (0, message, "") gives code 0, info "" and the message.
     */
    private String buildJsonResponse(int code,String message,Object result){
        Map<String, Object> predata = new HashMap<String, Object>();
        predata.put("code",code);
        predata.put("info",result);
        predata.put("msg",message);
        return new Gson().toJson(predata);
    }

    /**
     * Sends a page-view event only when the display clock has started, currentUri is set and
     * sourceUrl is known; otherwise it just logs. Duration is now minus startDisplayTime, so a
     * clock started at 1000 ms and read at 4500 ms reports 3500. The user id is the open id when
     * logged in, else empty.
     */
    protected void reportPageView(@Nullable String pageName) {
        String userId = "";
        if (UserManager.getInstance().getLoginResponse() != null
                && UserManager.getInstance().getLoginResponse().getUserInfo() != null) {
            userId = UserManager.getInstance().getLoginResponse().getUserInfo().getOpenId();
        }

        if (pageName == null) {
            pageName = "";
        }

        if (startDisplayTime > 0 && currentUri != null && sourceUrl != null) {
            long durationMill = System.currentTimeMillis() - startDisplayTime;
            BiTracker.onSysEvent(getActivity(),"view_content_page","详情页",DeviceHelper.getInstance().getVersionName(),durationMill,1,"",userId,currentUri.toString(),sourceUrl,pageName);
        } else {
             Logger.info("m_start_display_time="+ startDisplayTime+";m_uri="+currentUri+";m_source_url="+sourceUrl);
        }
    }
    /**
     * Both chooser entry points store their callback and open the same image dialog.
     */
    @Override
    public void onShowFileChooser2(final ValueCallback<Uri> uploadMsg,String acceptType) {
        this.uploadMessage=uploadMsg;
        showImagePicker();
    }
    @Override
    public void onShowFileChooser3(final ValueCallback<Uri[]> filePathCallback,WebChromeClient.FileChooserParams fileChooserParams){
        this.filePathCallback = filePathCallback;
        showImagePicker();
    }
    /**
     * The cancel test reads as "resultCode not OK, or a pick with no intent or no data", since &&
     * binds tighter than ||. The cancel branch answers both pending callbacks with null and clears
     * them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 当取消选择时, 执行回调函数
        // A pick that brings back no image is answered as a cancel too.
        if(resultCode != Activity.RESULT_OK
                || requestCode == REQUEST_PICK_IMAGE && (intent == null || intent.getData() == null)) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }else{
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // The cancel test above ensures that a pick result carries data, so pickPicUri
                    // is set by the time it is logged.
                    Uri pickPicUri = null;
                    if (intent != null) {
                        pickPicUri = intent.getData();
                    }
                    Logger.info("pickPicUri=" + pickPicUri + ";path=" + pickPicUri.getPath());
                    final Uri pickedUri=pickPicUri;
                    // Runs on the io scheduler. It reads the image rotation and copies the picked
                    // image to the app image dir under a timestamp name. It rotates the copy when
                    // the angle is above 0, then answers whichever callbacks are pending with the
                    // copy's file Uri.
                    SubscribeHelper.subscribeNullValue(Schedulers.io(),new LoggingSingleSubscriber(){
                        @Override
                        public void onSuccess(Object o) {
                            int angle=ImageUtils.readPictureDegree( ImageUtils.getPath(getActivity(),pickedUri) );
                            StringBuilder savePath= new StringBuilder(StorageHelper.getImageDir(getActivity()));
                            savePath.append("/").append(System.currentTimeMillis()).append(".jpg");
                            ImageUtils.copyImage(getActivity(), pickedUri, savePath.toString());
                            Log.e(TAG,"angle="+angle+";path="+ImageUtils.getPath(getActivity(),pickedUri));
                            if (angle >0) {
                                ImageUtils.rotateImage(angle, savePath.toString());
                            }
                            Uri picUri = Uri.fromFile(new File(savePath.toString()));

                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(new Uri[]{picUri});
                            }
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(picUri);
                            }
                        }
                    });
                    break;
                case REQUEST_CAPTURE_IMAGE:
                    // Camera output is processed in place at cameraImagePath: compressed, rotated
                    // if needed, then returned as a file Uri.
                    SubscribeHelper.subscribeNullValue(Schedulers.io(),new LoggingSingleSubscriber(){
                        @Override
                        public void onSuccess(Object o) {
                            int angle=ImageUtils.readPictureDegree( cameraImagePath );
                            ImageUtils.compressImage(cameraImagePath, 500L);
                            Log.e(TAG,"angle="+angle);
                            if (angle >0) {
                                ImageUtils.rotateImage(angle, cameraImagePath);
                            }
                            Uri picUri = Uri.fromFile(new File(cameraImagePath));
                            Logger.info("picUri=" + picUri);
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(new Uri[]{picUri});
                            }
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(picUri);
                            }
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Offers two items: index 0 for the gallery and 1 for the camera. Storage permission is needed
     * for both, and camera permission for the camera as well. A missing permission is requested on
     * API 23 and up or explained by a toast; the dialog is then cancelled, which runs
     * PicDialogCancelListener and answers the pending callback with null.
     */
    public void showImagePicker() {
        final String[] items = new String[] {  "相册", "拍照" };
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnCancelListener(new PicDialogCancelListener());

        builder.setTitle("选择图片");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean isGrantedWrite = DeviceHelper.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Log.e(TAG, "showOptions isGrantedWrite=" + isGrantedWrite);
                if (!isGrantedWrite) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 41);
                    } else {
                        CommonUtils.showToast(getActivity(), "请先去应用的权限管理中打开存储权限");
                    }
                    dialog.cancel();
                    return;
                }
                if (item == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                } else {
                    boolean isGrantedCamera = DeviceHelper.getInstance().hasPermission(Manifest.permission.CAMERA);
                    if (!isGrantedCamera) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[] { Manifest.permission.CAMERA }, 21);
                        } else {
                            CommonUtils.showToast(getActivity(), "请先去应用的权限管理中打开相机权限");
                        }
                        dialog.cancel();
                        return;
                    }
                    // Timestamped file name under the image dir; the camera writes to it through
                    // EXTRA_OUTPUT, and onActivityResult reads it back.
                    cameraImagePath = StorageHelper.getImageDir(getActivity()) + "/" + System.currentTimeMillis()
                            + ".jpg";
                    File photoFile = new File(cameraImagePath);
                    // 打开系统相机拍照
                    Intent takePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

                    startActivityForResult(takePhotoIntent, REQUEST_CAPTURE_IMAGE);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Consumes every touch on the title bar, so it does not reach the views beneath.
     */
    @OnTouch(R.id.layout_webview_top)
    public boolean onTitleTouch(View v, MotionEvent event) {
        return true;
    }
    /**
     * Answers both pending chooser callbacks with null and clears them, since the WebView expects
     * an answer to each chooser request. This runs on a back-dismiss and on the dialog.cancel
     * calls made after a permission refusal.
     */
    private class PicDialogCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            Log.e(TAG, "PicDialogOnCancelListener.onCancel");
            // 取消选择时释放等待中的文件选择回调
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }

        }
    }
}

/*
 * Hosts a web page in the inherited WebView and bridges it to native code. onViewCreated installs
 * a URL-routing client, a full-screen video chrome client and a JavaScript object named
 * ISHClientAgent. Page script calls invokeMethod with a method name and JSON params: postEvent
 * records an analytics event and openView opens another web page, and both can answer through a
 * named JavaScript callback run on the main thread. Full-screen video swaps the WebView out of its
 * parent for the supplied custom view and back again. customView2 and customViewCallback2 record
 * whether full screen is active, and both onBackPressed and the chrome client's hide event consult
 * that state.
 */
package com.fenridor.fenridor.subfragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.bean.web.OpenViewEvent;
import com.fenridor.fenridor.bean.web.TianyiWebEvent;
import com.fenridor.fenridor.mvp.presenter.ContentPresenter2;
import com.fenridor.fenridor.mvp.presenter.LoginPresenter;
import com.fenridor.fenridor.mvp.view.LoginViewAdapter;
import com.fenridor.icommon.bi.BiTracker;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.rx.LoggingSingleSubscriber;
import com.fenridor.icommon.rx.SubscribeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.pmw.tinylog.Logger;

import rx.android.schedulers.AndroidSchedulers;

public class TianyiWebFragment extends WebFragment implements LoginViewAdapter {
    private static final String TAG = "TianyiWebFragment";

    private WebChromeClient.CustomViewCallback customViewCallback2;
    private View customView2;

    /**
     * Replaced in onViewCreated; until then the list is empty, so shouldOverrideUrlLoading diverts
     * no URL.
     */
    private List<String> allowedUrlPrefixes = new ArrayList<>();

    /**
     * Matches a dotted JavaScript identifier path such as "app.bridge.done": each segment starts
     * with a letter, underscore or dollar sign, followed by word characters or dollars. Anything
     * containing parentheses, spaces, quotes or semicolons fails to match.
     */
    private static final Pattern JS_CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * Null-safe guard applied before a callback name is formatted into script: "cb" and "a.b"
     * pass, while "cb()" and "a b" fail and no script is run.
     */
    private static boolean isCallbackName(String callback) {
        return callback != null && JS_CALLBACK_NAME.matcher(callback).matches();
    }

    @Override
    protected LoginPresenter createWebPresenter() {
        // hideCustomView only constructs a new ContentPresenter2, so each presenter factory call
        // yields a separate instance.
        return hideCustomView();
    }

    protected ContentPresenter2 hideCustomView() {
        return new ContentPresenter2();
    }

    @Override
    protected Map<String, String> buildUrlParams(String url) {
        return super.buildUrlParams(url);
    }

    @Override
    protected int getFragmentType() {
        return super.getFragmentType();
    }

    @Override
    protected FragmentPresenter createPresenter() {
        return hideCustomView();
    }

    @Override
    protected String getPageName() {
        // String concatenation turns a null URI into the text "null" rather than throwing.
        return "TianyiWeb: " + (currentUri!=null?currentUri.toString():null);
    }


    /**
     * Exposed to page script as ISHClientAgent. JavaScript interface methods run on a WebView
     * background thread, so both branches hop to the main thread through subscribeNullValue before
     * touching the WebView or the navigator. Method names other than the two handled are ignored.
     */
    class TianyiJSInterface extends WebJSInterface {

        @JavascriptInterface
        @Override
        public void invokeMethod(final String method, final String params) {

            Logger.info(getClass().getSimpleName() + " js invokeMethod " + method + " " + params);
            if (method.equals("postEvent")) {
                try {
                    // A parse error, a null event or an analytics failure is caught below and only
                    // logged, and in that case no callback runs.
                    TianyiWebEvent event = GsonProvider.getGson().fromJson(params,TianyiWebEvent.class);
                    BiTracker.onEvent(getActivity(),event.getEventId(),event.getLabel(),event.getAcc());
                    //post一个空消息
                    final String jsResult= buildJsResult(0,"","ok");
                    final TianyiWebEvent finalEvent = event;
                    SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber() {
                        @Override
                        public void onSuccess(Object data) {
                            String callback = finalEvent.getCallback();
                            if(isCallbackName(callback)){
                                // With callback "onDone" the evaluated script is
                                // onDone(<jsResult>);, so the page receives the result as the
                                // call's argument.
                                evaluateScript(String.format("%s(%s);", callback, jsResult));
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.error(e);
                }
                return;
            } else if(method.equals("openView")){
                final OpenViewEvent openViewEvent = new Gson().fromJson(params,OpenViewEvent.class);
                SubscribeHelper.subscribeNullValue(AndroidSchedulers.mainThread(), new LoggingSingleSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "onError: ");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Opens the page with the action param, null and the current URI string.
                        // currentUri is read when the subscriber fires, not when script made the
                        // call, and the page opens before the callback is evaluated.
                        navigator.openWebPage(openViewEvent.getActionParam(),null,currentUri.toString());
                        String callback = openViewEvent.getCallback();
                        if(isCallbackName(callback)){
                            String jsResult= buildJsResult(0,"","ok");
                            evaluateScript(String.format("%s(%s);", callback, jsResult));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated so the base setup runs first; Arrays.asList gives a
        // fixed-size list.
        allowedUrlPrefixes = Arrays.asList("tv189.newtysx://");
        if (webView != null) {
            // Both clients replace whatever the base class installed, which is why they are set
            // after super.onViewCreated.
            webView.setWebViewClient(new TianyiWebViewClient());
            webView.setWebChromeClient(new CustomViewChromeClient());
            webView.addJavascriptInterface(new TianyiJSInterface(), "ISHClientAgent");
        }
    }


    private void appendUserAgent() {
        try {
            WebSettings settings = webView.getSettings();
            settings.setUserAgentString(String.format("%s fenriDor-%s", settings.getUserAgentString(), DeviceHelper.getInstance().getVersionName()));
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    @Override
    public void onStart(int type) {
        // Only type 1 reloads the original URL; other types do nothing, and the base onStart(int)
        // is not called.
        if (type == 1) {
            refreshOriginalUrlIfRequired();
        }
    }


    @Override
    public boolean onBackPressed() {
        // While a full-screen custom view is showing, Back hides it through its callback and
        // consumes the event instead of navigating. The callback is cleared here, so the next Back
        // falls through to super.
        if (customViewCallback2 != null) {
            Log.i(TAG, "invoke 1");
            customViewCallback2.onCustomViewHidden();
            customViewCallback2 = null;
            return true;
        }
        Log.i(TAG, "invoke 2");
        return super.onBackPressed();
    }

    private class TianyiWebViewClient extends WebViewClientImpl {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.info("");
            // A URL that contains any listed prefix anywhere in it, not only at the start, goes to
            // the external browser, and the WebView does not load it.
            for (String prefix : allowedUrlPrefixes) {
                if (url.contains(prefix)) {
                    DeviceHelper.getInstance().openUrlInBrowser(url);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the WebView is hidden and the network-error image is shown in its
            // place.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (ivNetError != null) {
                ivNetError.setVisibility(View.VISIBLE);
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (m_imgShare != null && webView != null && !(appId == null || appId.equals("")) ){
                if (appId.equals("图文广告") ) {
                    // 当前WebFragment是否广告 appId==图文广告
                } else if (appId.equals("浮层广告")) {

                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onresume");
        Logger.info(getClass().getSimpleName() + " UA: " + webView.getSettings().getUserAgentString());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Routes both onShowCustomView overloads to showCustomView, ignoring the requested
     * orientation, and routes onHideCustomView to sendClientInfo, which puts the WebView back.
     */
    private class CustomViewChromeClient extends WebChromeClientImpl {
        CustomViewChromeClient() {
            super(TianyiWebFragment.this);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, final WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            sendClientInfo();
        }
    }

    private void showCustomView(View view, final WebChromeClient.CustomViewCallback cv) {
        try {
            Logger.info("isHardwareAccelerated:" + view.isHardwareAccelerated());
            // A second show request while one is active does not swap views. It hides the current
            // view through its callback, clears that callback and returns, leaving customView2 in
            // place for sendClientInfo to remove.
            if (customViewCallback2 != null) {
                customViewCallback2.onCustomViewHidden();
                customViewCallback2 = null;
                return;
            }
            // The WebView's parent serves as the container: the WebView is removed and the
            // black-backed custom view is added in its place and brought to the front.
            ViewGroup decorView = (ViewGroup) webView.getParent();
            decorView.removeView(webView);
            view.setBackgroundColor(getResources().getColor(R.color.default_black));
            decorView.addView(view);
            view.bringToFront();
            // Recording both fields marks full screen as active for onBackPressed and
            // sendClientInfo.
            customView2 = view;
            customViewCallback2 = cv;
            // Forces sensor-driven landscape and enters full screen; sendClientInfo reverses both.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            navigator.enterFullScreen();
        } catch (Exception e) {
            // After any failure both fields are cleared, so later calls treat full screen as
            // inactive.
            Logger.error(e);
            customViewCallback2 = null;
            customView2 = null;
        }
    }

    private void sendClientInfo() {
        try {
            // Orientation and full screen are reset every time, even when no custom view was
            // shown.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            navigator.exitFullScreen();
            if (customView2 != null) {
                // The callback may already be null if onBackPressed or a repeated show request
                // cleared it; the views are swapped back either way.
                if (customViewCallback2 != null) {
                    customViewCallback2.onCustomViewHidden();
                    customViewCallback2 = null;

                }
                // The WebView is appended to whatever parent now holds the custom view, which is
                // the WebView's own former parent as set up by showCustomView.
                ViewGroup decorView = (ViewGroup) customView2.getParent();
                decorView.removeView(customView2);
                decorView.addView(webView);
                customView2 = null;
            }
        } catch (Exception e) {
            Logger.error(e);
            customViewCallback2 = null;
            customView2 = null;
        }
    }


}

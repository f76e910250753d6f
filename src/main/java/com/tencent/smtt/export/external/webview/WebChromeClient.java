/*
 * Callbacks a web view makes into its host for page chrome: titles, icons and progress; JavaScript
 * alert, confirm, prompt and before-unload dialogs; file choosers; custom full-screen views; new
 * and closed windows; geolocation prompts; console messages; and storage quota limits. Most calls
 * pass the view in as a WebViewProvider. Dialog callbacks hand over a callback object through
 * which the host gives its answer. Prompts use JsPromptCallback so that a string can be returned.
 */
package com.tencent.smtt.export.external.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

public interface WebChromeClient 
{ 
    void onPermissionRequestCanceled();

    boolean onJsTimeout(); 

    void onReceivedTitle(WebViewProvider view, String title); 

    void onReceivedIconView(WebViewProvider view, Bitmap icon); 

    void onReceivedTouchIconUrl(WebViewProvider view, String url, boolean precomposed); 

    boolean onShowFileChooserParams(WebViewProvider webView, ValueCallback < Uri[] > valueCallback, FileChooserParams fileChooserParams); 

    void onShowFileChooser(ValueCallback < Uri[] > filePathCallback, String acceptType, String capture, boolean isCamera); 

    /**
     * Alert, confirm and before-unload all take ViewLifecycleCallbacks for the reply, while
     * onJsPrompt needs JsPromptCallback because only a prompt returns text.
     */
    boolean onJsAlert(WebViewProvider view, String url, String message, ViewLifecycleCallbacks result); 
    boolean onJsConfirm(WebViewProvider view, String url, String message, ViewLifecycleCallbacks result); 

    boolean onJsPrompt(WebViewProvider view, String url, String message, String defaultValue, JsPromptCallback result); 

    /**
     * There are two entry points for custom views: this one also passes a requested orientation
     * and onShowCustomViewSimple does not, and both receive a CustomViewCallback.
     */
    void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback); 

    void onHideCustomView(); 

    void onShowCustomViewSimple(View view, CustomViewCallback customViewCallback); 

    void onProgressChanged(WebViewProvider view, int newProgress); 

    boolean onCreateWindow(WebViewProvider view, boolean isDialog, boolean isUserGesture, Message resultMsg); 

    boolean onJsBeforeUnload(WebViewProvider view, String url, String message, ViewLifecycleCallbacks result); 

    void onGeolocationPermissionsHidePrompt(); 

    void onGeolocationPermissionsShowPrompt(String origin, PromptListener callback); 

    boolean onConsoleMessage(ConsoleMessage consoleMessage); 

    void onRequestFocus(WebViewProvider view);

    void onCloseWindow(WebViewProvider window); 

    @Deprecated 
    void onConsoleMessageLegacy(String message, int lineNumber, String sourceID);

    Bitmap getDefaultVideoPoster();

    void getVisitedHistory(ValueCallback<String[]> strings);

    void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, TimestampListener quotaUpdater);

    void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, TimestampListener quotaUpdater);

    void requestGeolocationFix(ValueCallback<Location> locationCallback, ValueCallback<Bundle> extrasCallback);

    /**
     * Declared inside an interface, so it is implicitly public and static; its four MODE constants
     * run from 0 to 3.
     */
    abstract public class FileChooserParams
    {
        public abstract String[] getAcceptTypes();
        public abstract boolean isCaptureEnabled();
        public abstract CharSequence getTitle();
        public abstract String getFilenameHint();
        public abstract Intent createIntent();
        public abstract int getMode();
        public static Uri[] parseResult(int resultCode, Intent data) {
            return null;
        }

        public static final int MODE_OPEN = 0;
        public static final int MODE_OPEN_MULTIPLE = 1;
        public static final int MODE_SAVE = 2;
        public static final int MODE_GET_CONTENT = 3;
    }

    /**
     * Implicitly public and static as an interface member, and handed to both custom-view
     * callbacks.
     */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }

}

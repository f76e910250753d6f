/*
 * Contract for the engine behind a web view: loading URLs, data and POST bodies, navigation and
 * history, zoom, find, scrolling, JavaScript evaluation and bridges, state save and restore,
 * caches, and teardown. A host wires in behavior through setters for the chrome client, the view
 * client, the report sink and various listeners. Nested types carry what the provider hands back:
 * hit-test results with typed payloads, file entries and scroll events. A holder with synchronized
 * get and set passes a provider reference around.
 */
package com.tencent.smtt.export.external.webview;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Point;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.webview.WebSettings2;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Map;

public interface WebViewProvider {

    /**
     * Interface fields are implicitly public static final; the three states are numbered 0, 1 and
     * 2.
     */
    int STATE_NONE = 0;
    int STATE_ONE = 1;
    int STATE_TWO = 2;

    WebSettings2 getSettings();

    WebViewExtension getExtension();

    void onStart();

    void onDetach();

    View getView();

    void setCertificate(SslCertificate cert);

    SslCertificate getCertificate();

    String getUrl();

    public String getOriginalUrl();

    void setVerticalScrollBarEnabled(boolean enable);

    void setOverScrollMode(int mode);

    void setScrollBarStyle(int style);

    boolean isPaused();

    void loadData(String data, String mediaType, String encoding);

    /**
     * Returns nothing; any result reaches the caller only through resultCallback.
     */
    void evaluateJavascript(final String script, final boolean isDoubleEvaluateJs, final ValueCallback<String> resultCallback);

    /**
     * Extra request headers travel alongside the URL as a map from name to value.
     */
    void loadUrl(String url, Map<String, String> header);

    void onPause();

    void onResume();

    boolean canGoBack();

    int getVisibleHeight();

    int getContentHeight();

    @Deprecated
    float getScale();

    String getTitle();

    Bitmap getFavicon();

    int getContentWidth();

    int getProgress();

    void clearHistory();

    void goBack();

    void goForward();

    boolean canGoForward();

    void stopLoading();

    void reload();

    boolean canZoomIn();

    boolean canZoomOut();

    void setInitialScale(int scaleInPercent);

    @Deprecated
    boolean zoomIn();

    @Deprecated
    boolean zoomOut();

    @Deprecated
    View getZoomControls();

    void invokeZoomPicker();

    void findAllAsync(String search);

    @Deprecated
    boolean findAllSyncDeprecated(String search, boolean checkTag);

    @Deprecated
    int findAllCount(String search);

    View getFindDialog(String title, int defaultValue);

    void setNetworkAvailable(boolean networkUp);

    /**
     * Both save and restore take a Bundle and return a WebBackForwardList.
     */
    WebBackForwardList saveState(Bundle outState);

    WebBackForwardList restoreState(Bundle inState);

    boolean pageScroll(boolean down, int defaultValue);

    boolean pageDown(int defaultValue);

    HitTestResult getHitTestResult();

    @Deprecated
    void setHorizontalScrollbarOverlay(boolean overlay);

    void setFindText(String searchText);

    @Deprecated
    boolean saveWebArchive(Bundle outState, File savePath);

    Picture capturePicture();

    void clearCache();

    @Deprecated
    void freeMemory();

    void clearFormData();

    void destroy();

    void setReportSink(ReportSink reportSink);

    void scrollBy(int x, int y);

    /**
     * JavaScript bridge objects are registered, removed and looked up by the same name string.
     */
    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    Object getJavascriptInterface(String name);

    void setMapTrackballToArrowKeysFlag(boolean isEnable);

    void setMapTrackballToArrowKeys(boolean isEnable);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClientListener webViewClient);

    public void setDownloadListener(PictureListener listener);

    boolean scrollDirectionally(boolean right, int newDirectionality);

    void dumpViewHierarchy(BufferedWriter bufferedWriter, int level);

    void setSaveFormData(boolean isEnable);

    void setWebContentsDebuggingEnabled(boolean isEnable);

    void enableSlowWholeDocumentDraw();

    void setOnScrollChangedListener(ScrollListener listener);

    void requestImageRef(Message msg);

    @Deprecated
    void postUrlWithData(String url, String data, String formBoundary);

    void postUrl(String url, byte[] postData);

    void setDefaultUserAgent(String userAgent);

    WebBackForwardList copyBackForwardList();

    @Deprecated
    boolean restoreStateFromFile(Bundle state, File path);

    boolean isPrivateBrowsingEnabled();

    boolean documentHasImages();

    void requestFocusNodeHref(Message hrefMsg);

    void undo(Message msg);

    void clearSslPreferences();

    void loadDataWithBaseURL(final  String baseUrl, final String data, final String mimeType, final String encoding, final String historyUrl);

    String[] splitQuery(String url, String key);

    void loadDataWithHistoryUrl(String data, String mimeType, String encoding, String historyUrl);

    public void clearMemoryCaches();

    /**
     * Implicitly static as an interface member. Both accessors synchronize on the holder, so a
     * provider set on one thread is visible to a later get on another.
     */
    public class ProviderHolder {
        private WebViewProvider provider;

        public synchronized void setProvider(WebViewProvider provider) {
            this.provider = provider;
        }

        public synchronized WebViewProvider getProvider() {
            return provider;
        }
    }

    /**
     * Carries two picture callbacks, the second with an extra expansion flag.
     */
    @Deprecated
    abstract public interface PictureListener {
        void onNewPicture(WebViewProvider view, Picture picture);

        @Deprecated
        void onNewPictureDeprecated(WebViewProvider p, Picture picture, boolean isExpand);
    }

    /**
     * Type constants run from 0 to 10. The producer fills in extra, data, depth, point and the
     * cancelled flag through setters. depth starts at 0 and cancelled at false, while extra, data
     * and point stay null until set.
     */
    class HitTestResult {
        public static final int UNKNOWN_TYPE = 0;
        @Deprecated
        public static final int ANCHOR_TYPE = 1;
        public static final int PHONE_TYPE = 2;
        public static final int GEO_TYPE = 3;
        public static final int EMAIL_TYPE = 4;
        public static final int IMAGE_TYPE = 5;
        @Deprecated
        public static final int IMAGE_ANCHOR_TYPE = 6;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 7;
        public static final int SRC_ANCHOR_TYPE = 8;
        public static final int EDIT_TEXT_TYPE = 9;
        public static final int UNSPECIFIED_TYPE = 10;

        private String extra;
        private Object data;
        private int depth = 0;
        private Point point;
        private boolean cancelled = false;

        public String getExtra() {
            return extra;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        /**
         * The base version returns null. Because it is protected, a subclass can override it, and
         * both inner image classes delegate here.
         */
        protected Bitmap getImage() {
            return null;
        }

        public void setPoint(Point relativePoint) {
            this.point = relativePoint;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public int getDepth() {
            return depth;
        }

        /**
         * Returns a new Point built from the stored one, so callers cannot change it; setPoint, by
         * contrast, stores the caller's object as it is.
         */
        public Point getPoint() {
            return new Point(point);
        }

        public Object getData() {
            return data;
        }

        public void setCancelled(boolean c) {
            cancelled = c;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setExtra(String value) {
            extra = value;
        }

        /**
         * Non-static inner class, so each instance needs an enclosing HitTestResult and is created
         * as result.new ImageData().
         */
        public class ImageData {
            public long size;
            public String url;
            public String mimeType;
            public Bitmap bitmap;

            /**
             * Ignores its own bitmap field and asks the enclosing result, so one override of
             * getImage serves both image classes.
             */
            public Bitmap getImage() {
                return HitTestResult.this.getImage();
            }
        }

        public class AnchorImageData {
            public long size;
            public Bitmap bitmap;
            public String url;
            public int width;
            public int height;

            public Bitmap getImage() {
                return HitTestResult.this.getImage();
            }
        }

        /**
         * ExtraData and LinkData are plain inner holders with public fields and no methods.
         */
        public class ExtraData {
            public boolean flag;
            public String value;

        }

        public class LinkData {
            public String url;
            public String text;
        }
    }

    /**
     * Plain entry whose public fields (directory flag, name and size) are each also exposed by a
     * getter; implicitly static as an interface member.
     */
    class FileEntry {
        public boolean directory;
        public String name;
        public long size;

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public boolean isDirectory() {
            return directory;
        }
    }

    /**
     * Receives new scroll coordinates together with a double-tap flag.
     */
    interface ScrollListener {
        void onScrollChanged(int newX, int newY, boolean isDoubleTap);
    }
}

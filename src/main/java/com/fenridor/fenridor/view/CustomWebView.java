/*
 * A WebView that applies one fixed set of settings in both constructors, so instances inflated
 * from XML and instances made in code behave alike.
 */
package com.fenridor.fenridor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 应用内网页用的WebView: 打开JavaScript、DOM存储、文件访问和缩放, 页面自适应屏幕
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        configureSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Wide viewport together with overview mode lays a page out at its declared width, then
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images, which the
        // strictest mode would block.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}

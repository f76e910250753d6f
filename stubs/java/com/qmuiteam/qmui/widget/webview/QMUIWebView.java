// Stand-in for QMUI's QMUIWebView (the android.support-era QMUI is not served here), written from the app's calls: a plain WebView that layouts can name.
package com.qmuiteam.qmui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class QMUIWebView extends WebView {

    public QMUIWebView(Context context) {
        super(context);
    }

    public QMUIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

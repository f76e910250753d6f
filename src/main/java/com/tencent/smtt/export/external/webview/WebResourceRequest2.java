/*
 * Read-only view of a resource request: URL, headers, method, and the redirect, main-frame and
 * gesture flags.
 */
package com.tencent.smtt.export.external.webview;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest2 {

    Uri getUrl();

    Map<String, String> getRequestHeaders();

    boolean isRedirect();

    boolean isForMainFrame();

    String getMethod();

    boolean hasGesture();

}

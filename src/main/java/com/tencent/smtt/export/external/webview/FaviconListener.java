/*
 * Callback that receives a page icon's URL together with its Bitmap.
 */
package com.tencent.smtt.export.external.webview;

import android.graphics.Bitmap;

public interface FaviconListener {

    void onReceivedIcon(String iconUrl, Bitmap bitmap);
}

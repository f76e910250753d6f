/*
 * Receives web file-chooser requests in two forms: one answers a single Uri for an accept type,
 * the other a Uri array with FileChooserParams.
 */
package com.fenridor.fenridor.filechooser;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface FileChooserCallback {
    void onShowFileChooser2(ValueCallback<Uri> valueCallback, String acceptType);

    void onShowFileChooser3(ValueCallback<Uri[]> filePathCallback,
                               WebChromeClient.FileChooserParams fileChooserParams);
}

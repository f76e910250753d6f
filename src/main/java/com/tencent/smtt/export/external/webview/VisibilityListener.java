/*
 * Notified through onShow and onHide when something is shown or hidden.
 */
package com.tencent.smtt.export.external.webview;

public interface VisibilityListener {
    void onShow();
    void onHide();
}

/*
 * Extends the lifecycle callbacks with a way to hand back the text a JavaScript prompt produced.
 */
package com.tencent.smtt.export.external.webview;

public interface JsPromptCallback extends ViewLifecycleCallbacks {
    void onJsPromptResult(String result);
}

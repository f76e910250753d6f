/*
 * Abstract exception type carrying a message and cause, with a second error code that each
 * concrete subclass must supply.
 */
package com.tencent.smtt.export.external.webview;

public abstract class ProviderRuntimeException extends WebViewException {

    protected ProviderRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract int getErrorCode2();
}

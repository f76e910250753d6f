/*
 * Abstract WebIOException subtype that only forwards its message and cause to the parent.
 */
package com.tencent.smtt.export.external.webview;

public abstract class WebProtocolException extends WebIOException {

    protected WebProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Abstract IOException base that carries a message and cause; it can be constructed only through a
 * subclass.
 */
package com.tencent.smtt.export.external.webview;

import java.io.IOException;

public abstract class WebIOException extends IOException {

    protected WebIOException(String message, Throwable cause) {
        super(message, cause);
    }
}

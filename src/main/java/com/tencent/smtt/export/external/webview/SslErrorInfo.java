/*
 * Describes an SSL failure through a primary error, a message, per-error presence and suppression
 * checks, and the server certificate.
 */
package com.tencent.smtt.export.external.webview;

import android.net.http.SslCertificate;

public interface SslErrorInfo {
    // Primary error.
    int getPrimaryError();

    String getMessage();

    boolean hasError(int error);

    boolean isSuppressed(int error);

    // SSL certificate.
    SslCertificate getCertificate();
}

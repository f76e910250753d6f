/*
 * Abstract view of a server's request for a client certificate, giving host, port, accepted key
 * types and issuer principals, and answered through proceed, ignore or cancel.
 */
package com.tencent.smtt.export.external.webview;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public abstract class ClientCertRequest {

    public abstract String getHost();

    public abstract int getPort();

    public abstract void proceed(PrivateKey privateKey, X509Certificate[] chain);

    public abstract void ignore();

    public abstract void cancel();

    public abstract String[] getKeyTypes();

    public abstract Principal[] getPrincipals();
}

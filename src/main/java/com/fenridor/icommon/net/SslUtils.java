/*
 * Builds and caches an SSLSocketFactory that trusts only the X.509 certificate stored in the raw
 * resource R.raw.internal, along with a HostnameVerifier that accepts one fixed host.
 * getSocketFactory parses that certificate into an empty in-memory BKS key store, then initialises
 * the platform's default TrustManagerFactory from it. The resulting trust managers set up a TLS
 * context with no key managers. A client given both objects accepts a server only if its chain
 * leads to that certificate and its host name equals TRUSTED_HOST, ignoring case.
 */
package com.fenridor.icommon.net;

import android.content.Context;
import android.util.Log;

import com.fenridor.icommon.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 使用内置证书构造SSLSocketFactory，并校验主机名
 */
@SuppressWarnings("unused")
public class SslUtils {
    /**
     * Compared case-insensitively with the host name being verified.
     */
    private static final String TRUSTED_HOST = "203.0.113.10";

    /**
     * Set only after the whole build succeeds; if any step throws it stays null, and the next call
     * starts over. The Context of later calls is ignored.
     */
    private static SSLSocketFactory socketFactory;
    private static HostnameVerifier hostnameVerifier;

    public static SSLSocketFactory getSocketFactory(Context context) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        if (socketFactory == null) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // The stream is closed in finally so it is released even when the certificate fails to
            // parse.
            InputStream is = context.getResources().openRawResource(R.raw.internal);
            Certificate ca;
            try {
                ca = cf.generateCertificate(is);
            } finally {
                is.close();
            }

            KeyStore keyStore = KeyStore.getInstance("BKS");
            // load(null, null) initialises an empty key store, which must happen before
            // setCertificateEntry can add the certificate.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            TrustManager[] trustManagers = tmf.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered; a null SecureRandom
            // selects the default source.
            sslContext.init(null, trustManagers, null);

            socketFactory = sslContext.getSocketFactory();
        }
        return socketFactory;
    }

    public static HostnameVerifier getHostnameVerifier() {
        if (hostnameVerifier == null) {
            hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Logs every host name checked, at error level.
                    Log.e("HostnameVerifier", "hostname=" + hostname);
                    // Only the host name string decides; the SSLSession and its certificates are
                    // not examined here.
                    return TRUSTED_HOST.equalsIgnoreCase(hostname);
                }
            };
        }

        return hostnameVerifier;
    }
}

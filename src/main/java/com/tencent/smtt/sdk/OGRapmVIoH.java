/*
 * Each call is routed either to a provider object or to locally created web view wrappers. The
 * constructor asks tpPijUzIAo for the provider object. A null result means local mode. In local
 * mode, wrappers come from jFsILAAqah() and are remembered through weak references. RJYoFXzTLq,
 * bykIgSDZID and IZlAdjRcpG then apply the matching call to each wrapper still alive. The nested
 * class drives an eiPrGATrMb and drops it on teardown, after which its calls return early.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Looper;
import android.webkit.ValueCallback;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Delegates to the provider when one is available, otherwise to local web view wrappers.
 */
final public class OGRapmVIoH
{

    /**
     * Held weakly so this set never keeps a local wrapper alive. Cleared references are skipped
     * and pruned when a new wrapper is recorded. Only filled when no provider is available.
     */
    private final HashSet<WeakReference<XAMRkcJgSP>> RJYoFXzTLq = new HashSet<WeakReference<XAMRkcJgSP>>();

    /**
     * Used only to build local wrappers in jFsILAAqah().
     */
    private final Context nyMAOXksXB;

    /**
     * Null means local mode, and every public method branches on it; it is final, so the mode
     * never changes after construction.
     */
    private final com.tencent.smtt.export.external.ccpmOmhnFR.gVQrQPeVuj.aJaJRpPXuz jFsILAAqah;

    public OGRapmVIoH(Context context, Looper webViewLooper) {
        this.nyMAOXksXB = context;
        // webViewLooper is null when the single-argument constructor is used.
        jFsILAAqah = tpPijUzIAo.nyMAOXksXB(context, webViewLooper);
    }

    public OGRapmVIoH(Context context) {
        this(context, null);
    }

    /**
     * True in local mode, i.e. when the provider lookup returned null.
     */
    public boolean nyMAOXksXB() {
        return jFsILAAqah == null;
    }

    /**
     * In local mode each call builds a new wrapper; otherwise whatever the provider returns is
     * passed on unchanged.
     */
    protected com.tencent.smtt.export.external.ccpmOmhnFR.gVQrQPeVuj.XAMRkcJgSP jFsILAAqah() {
        com.tencent.smtt.export.external.ccpmOmhnFR.gVQrQPeVuj.XAMRkcJgSP result;
        if (jFsILAAqah == null) {
            result = new XAMRkcJgSP(nyMAOXksXB);
            // Cleared references are dropped before adding, so the set holds only wrappers that
            // may still be reached and does not grow with dead entries.
            Iterator<WeakReference<XAMRkcJgSP>> it = RJYoFXzTLq.iterator();
            while (it.hasNext()) {
                if (it.next().get() == null) {
                    it.remove();
                }
            }
            RJYoFXzTLq.add(new WeakReference<XAMRkcJgSP>((XAMRkcJgSP) result));
        } else {
            result = jFsILAAqah.jFsILAAqah();
        }
        return result;
    }

    /**
     * In local mode each live wrapper runs its teardown sequence and becomes inert, but its
     * reference stays in the set until the next pruning in jFsILAAqah().
     */
    public void RJYoFXzTLq() {
        if (jFsILAAqah != null) {
            jFsILAAqah.bykIgSDZID();
        } else {
            for (WeakReference<XAMRkcJgSP> ref : RJYoFXzTLq) {
                XAMRkcJgSP wrapper = ref.get();
                if (wrapper != null) {
                    wrapper.nyMAOXksXB();
                }
            }
        }
    }

    public Looper ujKAzggWnj() {
        if (jFsILAAqah != null) {
            return jFsILAAqah.nyMAOXksXB();
        } else {
            // Without a provider this is the calling thread's looper, which is null on a thread
            // that has none.
            return Looper.myLooper();
        }
    }

    public void bykIgSDZID() {
        if (jFsILAAqah != null) {
            jFsILAAqah.RJYoFXzTLq();
        } else {
            for (WeakReference<XAMRkcJgSP> ref : RJYoFXzTLq) {
                XAMRkcJgSP wrapper = ref.get();
                if (wrapper != null) {
                    wrapper.RJYoFXzTLq();
                }
            }
        }
    }

    public void IZlAdjRcpG() {
        if (jFsILAAqah != null) {
            jFsILAAqah.ujKAzggWnj();
        } else {
            for (WeakReference<XAMRkcJgSP> ref : RJYoFXzTLq) {
                XAMRkcJgSP wrapper = ref.get();
                if (wrapper != null) {
                    wrapper.ujKAzggWnj();
                }
            }
        }
    }

    /**
     * Fallback backed by a local web view, used when no provider is available.
     */
    private static class XAMRkcJgSP implements com.tencent.smtt.export.external.ccpmOmhnFR.gVQrQPeVuj.XAMRkcJgSP {

        private eiPrGATrMb nyMAOXksXB;

        public XAMRkcJgSP(Context context) {
            nyMAOXksXB = new eiPrGATrMb(context);
            nyMAOXksXB.getSettings().enRmkyWnRZ(true);
        }

        /**
         * Every forwarding method here returns early once teardown has nulled the field, so calls
         * after teardown do nothing.
         */
        @Override
        public void nyMAOXksXB(String script) {
            if (nyMAOXksXB == null)
                return;
            nyMAOXksXB.vGLDOZRAOr(script);
        }

        @Override
        public com.tencent.smtt.export.external.ccpmOmhnFR.gVQrQPeVuj.QaNOkPxqEy nyMAOXksXB(String urlStr, URL baseUrl) {
            if (nyMAOXksXB == null)
                return null;
            // The load result is never reported: this always returns null, even when the field is
            // set.
            nyMAOXksXB.nyMAOXksXB(urlStr, (OTZNVvNrJv) null);
            return null;
        }

        @Override
        public void nyMAOXksXB(String urlStr,
                final ValueCallback<com.tencent.smtt.export.external.ccpmOmhnFR.gVQrQPeVuj.QaNOkPxqEy> callback, URL baseUrl) {
            if (nyMAOXksXB == null)
                return;
            // A null callback is passed down as null; otherwise completion reaches the caller as a
            // null value, not as the loaded result.
            nyMAOXksXB.nyMAOXksXB(urlStr, (callback == null) ? null
                    : new OTZNVvNrJv() {
                        @Override
                        public void onReceiveValue(Object o) {
                            // The cast assumes a String arrives; any other non-null type throws
                            // ClassCastException.
                            nyMAOXksXB((String) o);
                        }

                        // The result itself is not passed on, only the completion.
                        public void nyMAOXksXB(String result) {
                            callback.onReceiveValue(null);
                        }
                    });
        }

        @Override
        public void nyMAOXksXB(Object handler, String name) {
            if (nyMAOXksXB == null)
                return;
            nyMAOXksXB.nyMAOXksXB(handler, name);
            // Right after the handler is registered, the page is reset to about:blank.
            nyMAOXksXB.jFsILAAqah("about:blank");
        }

        public void RJYoFXzTLq() {
            if (nyMAOXksXB == null)
                return;
            nyMAOXksXB.NFNpKPqpGO();
        }

        public void ujKAzggWnj() {
            if (nyMAOXksXB == null)
                return;
            nyMAOXksXB.enRmkyWnRZ();
        }

        /**
         * The field is nulled only after all teardown calls, so those calls still reach the view
         * and any later call on this wrapper is a no-op.
         */
        @Override
        public void nyMAOXksXB() {
            if (nyMAOXksXB == null)
                return;
            nyMAOXksXB.logeOJqesE();
            nyMAOXksXB.ujKAzggWnj(true);
            nyMAOXksXB.jFsILAAqah("about:blank");
            nyMAOXksXB.ZMGgkKqrow();
            nyMAOXksXB.SileWRsVyX();
            nyMAOXksXB.RJYoFXzTLq();
            nyMAOXksXB = null;
        }

        /**
         * The empty methods and the -1 or null returns below are fixed values for operations this
         * fallback does not support.
         */
        @Override
        public void jFsILAAqah(String urlStr) {
        }

        @Override
        public void nyMAOXksXB(ValueCallback<com.tencent.smtt.export.external.ccpmOmhnFR.gVQrQPeVuj.etUUcSnboA> callback) {
        }

        @Override
        public int jFsILAAqah() {
            return -1;
        }

        @Override
        public byte[] nyMAOXksXB(int format) {
            return null;
        }

        @Override
        public int nyMAOXksXB(int length, byte[] buffer) {
            return -1;
        }

        /**
         * Unlike the URL variant above, this passes the script's String result through unchanged.
         */
        @Override
        public void jFsILAAqah(final String script,
                final ValueCallback<String> callback, URL url) {
            if (nyMAOXksXB == null)
                return;
            nyMAOXksXB.nyMAOXksXB(script, (callback == null) ? null
                    : new OTZNVvNrJv() {
                        @Override
                        public void onReceiveValue(Object o) {
                            nyMAOXksXB((String) o);
                        }

                        public void nyMAOXksXB(String result) {
                            callback.onReceiveValue(result);
                        }
                    });
        }

        @Override
        public void nyMAOXksXB(Object handler) {
        }

        @Override
        public void nyMAOXksXB(String method,
                com.tencent.smtt.export.external.ccpmOmhnFR.gVQrQPeVuj.XAMRkcJgSP webviewWrapper, String interfaceName) {
        }

    }
}

/*
 * Declares a callback interface whose methods each take an EmqLopdqUV first, plus sixteen int
 * codes running from -1 down to -16. Three methods return a PifAwsOIuX, three return a boolean,
 * and the rest return nothing. Many share the name nyMAOXksXB and differ only in parameter types,
 * so the compiler picks the target from the static argument types.
 */
package com.tencent.smtt.export.external.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

public abstract interface niLTJPcBcZ {

    /**
     * These compile-time constants are copied into callers' class files, so changing a value means
     * recompiling those callers.
     */
    public static final int nyMAOXksXB = -1;

    public static final int jFsILAAqah = -2;

    public static final int RJYoFXzTLq = -3;

    public static final int ujKAzggWnj = -4;

    public static final int bykIgSDZID = -5;

    public static final int IZlAdjRcpG = -6;

    public static final int rciucALMZC = -7;

    public static final int vGLDOZRAOr = -8;

    public static final int sMgFWLAEIr = -9;

    public static final int TqFCsbldjx = -10;

    public static final int iyKkUrgXlj = -11;

    public static final int IWXoSaDwJp = -12;

    public static final int EQRlVnWzBc = -13;

    public static final int WCQkxUFhzi = -14;

    public static final int SileWRsVyX = -15;

    public static final int AGhbgZuFmS = -16;

    public abstract void RJYoFXzTLq(EmqLopdqUV webView, String url);

    public abstract void bykIgSDZID(EmqLopdqUV webView, String url);

    public abstract PifAwsOIuX jFsILAAqah(EmqLopdqUV webView, AATDnMIZAn request);

    /**
     * Marked deprecated, so any code that calls or overrides it gets a compiler warning.
     */
    @Deprecated
    public abstract void jFsILAAqah(EmqLopdqUV webView, Message msg1, Message msg2);

    /**
     * Has the same arity as the int, int overload below; int arguments select that one, and only
     * float arguments or a cast reach this one.
     */
    public abstract void nyMAOXksXB(EmqLopdqUV webView, float oldScale, float newScale);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, int errorCode, int errorType, String message);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, int errorCode, int errorType, String message, Bitmap icon);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, int errorCode, String message, String url);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, Message resultMsg, Message target);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, KeyEvent event);

    public abstract void jFsILAAqah(EmqLopdqUV webView, String url);

    public abstract boolean jFsILAAqah(EmqLopdqUV webView, KeyEvent event);

    public abstract PifAwsOIuX nyMAOXksXB(EmqLopdqUV webView, AATDnMIZAn request, Bundle data);

    /**
     * A bare null third argument here is ambiguous with the jcsmHfxRjy overload and needs a cast.
     */
    public abstract void nyMAOXksXB(EmqLopdqUV webView, AATDnMIZAn request, PifAwsOIuX response);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, AATDnMIZAn request, jcsmHfxRjy source);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, NUHRDHSuUH listener, ajZqRMQWPa callback);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, int scrollX, int scrollY);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, etUUcSnboA info);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, gfuuNGlfxE handler, String host, String realm);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, String key, int value);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, String icon, Bitmap touchIcon);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, String url, String msg, String resultMsg);

    public abstract void nyMAOXksXB(EmqLopdqUV webView, String key, boolean value);

    public abstract boolean nyMAOXksXB(EmqLopdqUV webView, AATDnMIZAn request);

    /**
     * A bare null second argument is ambiguous among this overload and the AATDnMIZAn, KeyEvent
     * and etUUcSnboA overloads.
     */
    public abstract boolean nyMAOXksXB(EmqLopdqUV webView, String url);

    public abstract PifAwsOIuX ujKAzggWnj(EmqLopdqUV webView, String key);
}

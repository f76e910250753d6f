/*
 * Declares ten methods taking Rect, String, int and short arguments, plus int and short constants.
 * Two five-argument methods share one parameter list under different names.
 */
package com.tencent.smtt.export.external.webview;

import android.graphics.Rect;

public abstract interface otFmbeIURs {

    public static final int ujKAzggWnj = 0;

    /**
     * The short constants match the short last parameter of the five-argument methods. A method
     * call never narrows an int, so a literal such as 0 there needs a (short) cast, while these
     * constants pass as they are.
     */
    public static final short jFsILAAqah = 0;

    public static final short RJYoFXzTLq = 1;

    public static final int bykIgSDZID = 1;

    public static final int IZlAdjRcpG = 2;

    public static final int rciucALMZC = 3;

    public static final int vGLDOZRAOr = 4;

    public static final short nyMAOXksXB = -1;

    public abstract void jFsILAAqah();

    public abstract void jFsILAAqah(Rect layout, Rect bounds, int gravity, int flag, short enabled);

    public abstract void nyMAOXksXB();

    public abstract void nyMAOXksXB(int x, int y);

    public abstract void nyMAOXksXB(Rect rect1, Rect rect2);

    public abstract void nyMAOXksXB(Rect layout, Rect bounds, int gravity, int flag, short enabled);

    public abstract void nyMAOXksXB(Rect layout, boolean bounds);

    public abstract void nyMAOXksXB(String layout, String bounds, int gravity);

    public abstract void nyMAOXksXB(String layout, boolean bounds);

    public abstract String RJYoFXzTLq();
}

/*
 * Defines an abstract subtype of UJKKeJRZjK that carries eleven int codes, numbered 1 through 11
 * without gaps, and three abstract no-argument methods that a concrete subclass must implement.
 */
package com.tencent.smtt.export.external.webview;

public abstract class iZEhwNtzJA extends UJKKeJRZjK {

    public abstract boolean RJYoFXzTLq();

    public static final int nyMAOXksXB = 1;

    public static final int jFsILAAqah = 2;

    public static final int RJYoFXzTLq = 3;

    public static final int ujKAzggWnj = 4;

    public static final int bykIgSDZID = 5;

    public static final int IZlAdjRcpG = 6;

    public static final int rciucALMZC = 7;

    public static final int vGLDOZRAOr = 8;

    public static final int sMgFWLAEIr = 9;

    public static final int TqFCsbldjx = 10;

    public static final int iyKkUrgXlj = 11;

    public abstract int jFsILAAqah();

    public abstract int nyMAOXksXB();

    /**
     * Protected, so only subclasses and same-package code can call it; both arguments go straight
     * to the superclass constructor.
     */
    protected iZEhwNtzJA(String message, Throwable cause) {
        super(message, cause);
    }
}

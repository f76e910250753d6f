/*
 * Single-method interface taking a long, so a lambda can implement it; int arguments widen to
 * long.
 */
package com.tencent.smtt.export.external.webview;

public abstract interface tGIBGWHlnW {

    public abstract void nyMAOXksXB(long timestamp);
}

/*
 * Declares two no-argument, no-result methods that every implementer must provide.
 */
package com.tencent.smtt.export.external.webview;

public abstract interface pswMgEplyj {
    public abstract void jFsILAAqah();

    public abstract void nyMAOXksXB();
}

/*
 * Requires subclasses to supply a CharSequence and an int through two abstract methods.
 */
package com.tencent.smtt.export.external.webview;

public abstract class jcsmHfxRjy {
    public abstract CharSequence jFsILAAqah();

    public abstract int nyMAOXksXB();
}

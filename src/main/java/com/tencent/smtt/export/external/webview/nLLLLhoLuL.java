/*
 * Single-method interface taking a String and two booleans, so a lambda can implement it.
 */
package com.tencent.smtt.export.external.webview;

public abstract interface nLLLLhoLuL {

    public abstract void nyMAOXksXB(String confirm, boolean message, boolean defaultValue);
}

/*
 * Declares three callbacks on an IkAeWEpVkB item, one of whose overloads adds an int reason.
 */
package com.tencent.smtt.export.external.webview;

public abstract interface jHfWUOQShx {

    public abstract void jFsILAAqah(IkAeWEpVkB item);

    public abstract void nyMAOXksXB(IkAeWEpVkB item);

    public abstract void nyMAOXksXB(IkAeWEpVkB item, int reason);
}

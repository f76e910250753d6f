/*
 * Maps an int to a long or a String and a long to an int; an int argument selects the
 * String-returning overload.
 */
package com.tencent.smtt.export.external.webview;

public abstract interface rIRaVaMFYR {
    public abstract long jFsILAAqah(int id);

    public abstract int nyMAOXksXB(long id);

    public abstract String nyMAOXksXB(int id);
}

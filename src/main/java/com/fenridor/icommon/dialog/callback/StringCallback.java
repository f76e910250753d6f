/*
 * Receives a String value, tagged with a long id.
 */
package com.fenridor.icommon.dialog.callback;

public interface StringCallback extends BaseCallback {
    public abstract void onString(long id, String value);
}

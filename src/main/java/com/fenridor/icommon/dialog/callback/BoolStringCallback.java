/*
 * Receives a checked flag together with a String value, tagged with a long id.
 */
package com.fenridor.icommon.dialog.callback;

public interface BoolStringCallback extends BaseCallback {
    public abstract void onBoolString(long id, boolean checked, String value);
}

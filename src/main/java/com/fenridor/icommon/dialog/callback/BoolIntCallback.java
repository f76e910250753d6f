/*
 * Receives a boolean state together with an int value, tagged with a long id.
 */
package com.fenridor.icommon.dialog.callback;

public interface BoolIntCallback extends BaseCallback {
    public abstract void onBoolInt(long id, boolean state, int value);
}

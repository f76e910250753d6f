/*
 * Receives a bare long id, for callers that need no other value.
 */
package com.fenridor.icommon.dialog.callback;

public interface IdCallback extends BaseCallback {
    public abstract void onId(long id);
}

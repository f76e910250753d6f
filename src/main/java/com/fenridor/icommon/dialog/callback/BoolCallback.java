/*
 * Receives a true/false change, tagged with a long id.
 */
package com.fenridor.icommon.dialog.callback;

public interface BoolCallback extends BaseCallback {
    public abstract void onToggle(long id, boolean checked);
}

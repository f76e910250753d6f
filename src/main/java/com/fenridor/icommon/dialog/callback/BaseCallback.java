package com.fenridor.icommon.dialog.callback;

/**
 * Marker interface
 */
public interface BaseCallback {
}

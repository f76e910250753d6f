/*
 * Receives a checked flag with a value of the type parameter, tagged with a long id.
 */
package com.fenridor.icommon.dialog.callback;

public interface BoolValueCallback<Type> extends BaseCallback {
    public abstract void onBoolValue(long id, boolean checked, Type value);
}

/*
 * Receives a value with its int index, tagged with a long id; unlike its siblings it does not
 * extend BaseCallback.
 */
package com.fenridor.icommon.dialog.callback;

public interface IndexedValueCallback<Type> {
    public abstract void onIndexedValue(long id, int index, Type value);
}

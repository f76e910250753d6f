package com.fenridor.icommon.net;

/**
 * a public value callback to return data value
 */
public abstract class ValueCallback2<DataType> {
    /**
     * Called with a single value of DataType, and nothing is returned.
     */
    public abstract void accept(DataType data);
}

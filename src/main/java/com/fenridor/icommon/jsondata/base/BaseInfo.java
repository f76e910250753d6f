package com.fenridor.icommon.jsondata.base;

/**
 * A reply that carries its payload under "data".
 */
public class BaseInfo<T> {
    private T data;

    public T getData() {
        return data;
    }
}

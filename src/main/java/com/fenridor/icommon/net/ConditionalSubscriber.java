/*
 * ResultSubscriber whose subclasses add an accept check on a time and speed.
 */
package com.fenridor.icommon.net;

public abstract class ConditionalSubscriber<T> extends ResultSubscriber<T> {
    public abstract boolean accept(long time, int speed);
}

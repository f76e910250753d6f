/*
 * Kinds of network the phone can be on, each with a fixed integer code that getValue returns.
 */
package com.fenridor.icommon.wifimanager;

/**
 * The network the phone is on.
 */
public enum WFTNetworkInterface {
    None(0),
    WWLAN(1),
    WIFI_OTHER(2),
    FENRIDOR(3),
    INTERNAL(4);

    private final int value;

    WFTNetworkInterface(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

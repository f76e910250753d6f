/*
 * The approval states that a DeviceData's status can take.
 */
package com.fenridor.icommon.jsondata.enumtype;

public enum DeviceStatus {
    pending,
    approved,
    denied
}

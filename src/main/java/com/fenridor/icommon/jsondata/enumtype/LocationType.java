/*
 * Where a location fix came from, one constant per source.
 */
package com.fenridor.icommon.jsondata.enumtype;

public enum LocationType {
    GPS,
    SAME_REQ,
    CACHE,
    WIFI,
    CELL,
    AMAP,
    OFFLINE,
    MOCK
}

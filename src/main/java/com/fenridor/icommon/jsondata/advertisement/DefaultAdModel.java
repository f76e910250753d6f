package com.fenridor.icommon.jsondata.advertisement;

/**
 * An ad of an ad spot.
 */
public class DefaultAdModel {
}

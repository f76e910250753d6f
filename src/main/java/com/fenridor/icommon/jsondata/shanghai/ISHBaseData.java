package com.fenridor.icommon.jsondata.shanghai;

/**
 * Common base of the city data replies.
 */
public class ISHBaseData {
}

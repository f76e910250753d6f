package com.fenridor.icommon.jsondata.nearsite;

/**
 * A site found near a place.
 */
public class NearSiteItemWrapper {
}

package com.fenridor.icommon.jsondata.nearsite;

/**
 * Body of a search for sites near a place.
 */
public class NearSiteItemPostBody {
}

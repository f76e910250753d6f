package com.fenridor.icommon.jsondata.site;

/**
 * A new site, as a user submits it.
 */
public class SubmitNewSiteItem {
}

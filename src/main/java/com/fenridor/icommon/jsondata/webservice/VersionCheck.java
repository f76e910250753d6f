package com.fenridor.icommon.jsondata.webservice;

/**
 * Version part of a login reply.
 */
public class VersionCheck {
}

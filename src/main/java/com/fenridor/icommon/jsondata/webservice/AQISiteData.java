package com.fenridor.icommon.jsondata.webservice;

/**
 * Air quality of a monitoring site, as the weather service sends it.
 */
public class AQISiteData {
}

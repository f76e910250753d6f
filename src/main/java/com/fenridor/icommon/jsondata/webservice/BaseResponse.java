package com.fenridor.icommon.jsondata.webservice;

/**
 * Common base of the web service's plain replies; a reply that carries no data is just this.
 */
public class BaseResponse {
}

package com.fenridor.icommon.jsondata.webservice;

/**
 * One rank entry of a RankResponse.
 */
public class RankInfo {
}

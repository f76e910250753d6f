package com.fenridor.icommon.jsondata.points;

/**
 * A points task of the account.
 */
public class MyPointsItem {
}

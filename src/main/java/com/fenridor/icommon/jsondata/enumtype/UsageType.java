/*
 * Names the purpose of an operation by one of three constants.
 */
package com.fenridor.icommon.jsondata.enumtype;

public enum UsageType {
    portalLogin,
    getPassword,
    wsLogin
}

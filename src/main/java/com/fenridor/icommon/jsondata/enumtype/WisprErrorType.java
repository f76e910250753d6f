/*
 * Failure categories: network, redirection and authentication errors.
 */
package com.fenridor.icommon.jsondata.enumtype;

public enum WisprErrorType {
    NetworkException,
    RedirectionError,
    AuthenticationError
}

/*
 * Holds fixed strings: the app's URL scheme name, the http and https scheme names, and two WX
 * identifiers.
 */
package com.fenridor.fenridor.constants;

public class IcqConstants {
    // scheme name
    public static final String I_CHONGQING = "fenridor";
    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    // WeChat
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_ROUTINE_ORIGINAL_ID = "YOUR_WX_ROUTINE_ORIGINAL_ID";
}

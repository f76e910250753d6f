/*
 * Holds a relative page path in a mutable public static string.
 */
package com.fenridor.icommon.net;

public class QaPaths {
    public static String QA_PAGE_PATH = "app/qa.html";
}

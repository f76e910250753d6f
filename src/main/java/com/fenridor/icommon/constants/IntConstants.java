/*
 * Named integer constants whose names carry their values, e.g. CODE_21 is 21.
 */
package com.fenridor.icommon.constants;

public class IntConstants {

    /**
     * 数字
     */
    public static final int CODE_5 = 5;
    public static final int CODE_11 = 11;
    public static final int CODE_21 = 21;
    public static final int CODE_31 = 31;
    public static final int CODE_41 = 41;
}

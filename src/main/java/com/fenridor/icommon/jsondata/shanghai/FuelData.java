/*
 * One dated record of four float prices, read through getters only. FuelTrendData holds an array
 * of these, one per day.
 */
package com.fenridor.icommon.jsondata.shanghai;

import java.util.Date;

/**
 * Fuel prices of one day, one value per grade.
 */
public class FuelData {
    private Date date;
    private float value1;
    private float value2;
    private float value3;
    private float value4;

    public Date getDate() {
        return date;
    }

    public float getValue1() {
        return value1;
    }

    public float getValue2() {
        return value2;
    }

    public float getValue3() {
        return value3;
    }

    public float getValue4() {
        return value4;
    }
}

package com.fenridor.icommon.jsondata.webservice;

/**
 * Current weather, as the weather service sends it.
 */
public class WeatherInfo {
    private int temp;//温度

    public int getTemp() {
        return temp;
    }
}

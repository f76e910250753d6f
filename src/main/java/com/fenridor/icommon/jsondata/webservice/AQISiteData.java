package com.fenridor.icommon.jsondata.webservice;

/**
 * Air quality of a monitoring site, as the weather service sends it.
 */
public class AQISiteData {
    private int aqi;
    private int pm25;
    private String quality;//优, 良, ...

    public int getAqi() {
        return aqi;
    }

    public int getPm25() {
        return pm25;
    }

    public String getQuality() {
        return quality;
    }
}

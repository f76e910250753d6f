package com.fenridor.icommon.jsondata.webservice;

import java.util.Calendar;

/**
 * One entry of the hourly forecast.
 */
public class DayDetailInfo {
    private int temp;//温度
    private String weather;//天气图标名
    private Calendar time;//时间

    public int getTemp() {
        return temp;
    }

    public String getWeather() {
        return weather;
    }

    public Calendar getTime() {
        return time;
    }
}

/*
 * Plain data holder for a weather answer: current temperature, city and weather text, plus a daily
 * and an hourly forecast list. No setter or constructor sets any field, so each getter returns 0
 * or null until something else fills it in, and the lists come back as the same objects, not
 * copies.
 */
package com.fenridor.icommon.jsondata.webservice;

import java.util.List;

/**
 * Current weather, as the weather service sends it.
 */
public class WeatherInfo {
    private int temp;//温度
    private String city;
    private String weather;//天气现象
    private List<DailyForecast> daily;//逐日预报
    private List<DayDetailInfo> hourly;//逐时预报

    public int getTemp() {
        return temp;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public List<DailyForecast> getDaily() {
        return daily;
    }

    public List<DayDetailInfo> getHourly() {
        return hourly;
    }

    /**
     * One entry of the daily list: that day's high and low, its weather text and an icon name.
     */
    public static class DailyForecast {
        private int day;//0 今天
        private int high;
        private int low;
        private String weather;
        private String icon;//天气图标名

        public int getDay() {
            return day;
        }

        public int getHigh() {
            return high;
        }

        public int getLow() {
            return low;
        }

        public String getWeather() {
            return weather;
        }

        public String getIcon() {
            return icon;
        }
    }
}

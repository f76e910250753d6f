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
    private List<HourlyForecast> hourly;//逐时预报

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

    public List<HourlyForecast> getHourly() {
        return hourly;
    }

    public static class DailyForecast {
        private int day;//0 今天
        private int high;
        private int low;
        private String weather;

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
    }

    public static class HourlyForecast {
        private int hour;
        private int temp;

        public int getHour() {
            return hour;
        }

        public int getTemp() {
            return temp;
        }
    }
}

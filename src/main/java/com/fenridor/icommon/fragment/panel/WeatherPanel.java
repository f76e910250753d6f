/*
 * The constructor looks up every view once under root and routes the back button to an optional
 * listener. After that, setWeatherInfo and setAqiData fill the views whenever data arrives, in
 * either order, and each touches only its own views. For the daily graph, the forecast list is
 * turned into parallel per-day arrays capped at the graph's item limit. The hourly list is passed
 * through unchanged.
 */
package com.fenridor.icommon.fragment.panel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenridor.icommon.R;
import com.fenridor.icommon.fragment.renderer.WeatherDailyForecastGraph;
import com.fenridor.icommon.fragment.renderer.WeatherHourlyForecastGraph;
import com.fenridor.icommon.jsondata.webservice.AQISiteData;
import com.fenridor.icommon.jsondata.webservice.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气详情面板: fills the views of the weather layout (current weather, air quality, the daily and
 * hourly forecast graphs) from the weather and air-quality data, and hands the back button to its
 * listener.
 */
public class WeatherPanel {
    /**
     * Used for formatted strings and for the forecast day names, not for lifecycle.
     */
    private final Activity activity;
    private final TextView tempText;
    private final TextView weatherText;
    private final TextView cityText;
    private final TextView aqiText;
    private final WeatherDailyForecastGraph dailyGraph;
    private final WeatherHourlyForecastGraph hourlyGraph;

    public WeatherPanel(Activity activity, View root, final OnBackListener listener) {
        this.activity = activity;
        tempText = (TextView) root.findViewById(R.id.tv_weather_temp);
        weatherText = (TextView) root.findViewById(R.id.tv_weather_desc);
        cityText = (TextView) root.findViewById(R.id.tv_weather_city);
        aqiText = (TextView) root.findViewById(R.id.tv_weather_aqi);
        dailyGraph = (WeatherDailyForecastGraph) root.findViewById(R.id.graph_daily_forecast);
        hourlyGraph = (WeatherHourlyForecastGraph) root.findViewById(R.id.graph_hourly_forecast);
        // The result is used directly, so root must contain fragment_back_btn or construction
        // fails.
        root.findViewById(R.id.fragment_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; a tap then does nothing.
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
    }

    public void setWeatherInfo(WeatherInfo info) {
        tempText.setText(activity.getString(R.string.weather_temp_format, info.getTemp()));
        weatherText.setText(info.getWeather());
        cityText.setText(info.getCity());

        List<WeatherInfo.DailyForecast> daily = info.getDaily();
        // A null or empty list leaves the daily graph showing whatever it had before.
        if (daily != null && !daily.isEmpty()) {
            // With 10 forecast days and a limit of 7, only the first 7 are drawn; with 3 days, all
            // 3 are drawn.
            int count = Math.min(daily.size(), WeatherDailyForecastGraph.maxItems);
            String[] labels = new String[count];
            String[] weathers = new String[count];
            String[] icons = new String[count];
            // highs and lows fill in the same index order as the label, weather and icon arrays,
            // so entry i of each describes the same day.
            ArrayList<Integer> highs = new ArrayList<>();
            ArrayList<Integer> lows = new ArrayList<>();
            String[] days = activity.getResources().getStringArray(R.array.forecast_days);
            for (int i = 0; i < count; i++) {
                WeatherInfo.DailyForecast d = daily.get(i);
                int day = d.getDay();
                // day indexes the forecast_days names; past the end of that array it shows as
                // "+day". For example, day 9 with 7 names gives "+9".
                labels[i] = day < days.length ? days[day] : "+" + day;
                weathers[i] = d.getWeather();
                icons[i] = d.getIcon();
                highs.add(d.getHigh());
                lows.add(d.getLow());
            }
            dailyGraph.setData(highs, lows, labels, weathers, icons);
        }

        // A null hourly list leaves the hourly graph unchanged.
        if (info.getHourly() != null) {
            hourlyGraph.setData(info.getHourly());
        }
    }

    public void setAqiData(AQISiteData data) {
        // Arguments are passed as aqi, quality, pm25, and they must match the order of the
        // placeholders in weather_aqi_format.
        aqiText.setText(activity.getString(R.string.weather_aqi_format, data.getAqi(), data.getQuality(), data.getPm25()));
    }
}

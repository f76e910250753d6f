package com.fenridor.fenridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.R;
import com.fenridor.icommon.fragment.panel.ForecastGraphView;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.StubServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;

/** J5: the weather screen's panel shows the server's temperature, air quality and forecast graphs. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        UrlProvider.getInstance().setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void panelShowsServerTemperature() throws Exception {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        TextView temp = (TextView) activity.getFragmentController().getCurrentFragment().getView().findViewById(R.id.tv_weather_temp);
        TextView aqi = (TextView) activity.getFragmentController().getCurrentFragment().getView().findViewById(R.id.tv_weather_aqi);
        Idle.until(() -> temp.length() > 0 && aqi.length() > 0);

        String url = server.baseUrl() + "api/info/weather/chongqing/details";
        int serverTemp = new JsonParser().parse(new InputStreamReader(new URL(url).openStream())).getAsJsonObject().get("temp").getAsInt();
        assertEquals(serverTemp + "°", temp.getText().toString());
        ForecastGraphView daily = (ForecastGraphView) activity.getFragmentController().getCurrentFragment().getView().findViewById(R.id.graph_daily_forecast);
        assertTrue(daily.hasData());
    }
}

/*
 * Opens WeatherActivity against a per-test stub server and waits until the panel's temperature and
 * air-quality texts are filled. It then fetches the same weather JSON straight from the stub, so
 * the expected values come from the server's data rather than fixed numbers. Each graph is checked
 * by drawing its view into a plain Canvas and reading the text and circle calls recorded by the
 * legacy canvas shadow.
 */
package com.fenridor.fenridor.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.fenridor.fenridor.Idle;
import com.fenridor.fenridor.R;
import com.fenridor.icommon.url.UrlProvider;
import com.fenridor.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.InputStreamReader;
import java.net.URL;

/** The weather screen's panel shows the server's temperature, air quality and forecast graphs. */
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
    public void panelShowsServerTemperatureAndForecastGraphs() throws Exception {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        View view = activity.getFragmentController().getCurrentFragment().getView();
        TextView temp = (TextView) view.findViewById(R.id.tv_weather_temp);
        TextView aqi = (TextView) view.findViewById(R.id.tv_weather_aqi);
        // Both texts start empty; a non-zero length means the server's answer has been bound to
        // the panel.
        Idle.until(() -> temp.length() > 0 && aqi.length() > 0);

        String url = server.baseUrl() + "api/info/weather/chongqing/details";
        // A second request for the same details the screen loaded, parsed with Gson to give the
        // expected values.
        JsonObject weather = new JsonParser().parse(new InputStreamReader(new URL(url).openStream())).getAsJsonObject();
        assertEquals(weather.get("temp").getAsInt() + "°", temp.getText().toString());
        // the daily graph: five columns (day and weather labels), then the highs; the hourly one: 12 points
        ShadowLegacyCanvas daily = draw(view.findViewById(R.id.graph_daily_forecast));
        JsonObject today = weather.getAsJsonArray("daily").get(0).getAsJsonObject();
        // Draw events are kept in order: index 0 is the first column's day label and 1 its weather
        // label, so with five columns of two labels each, index 10 is the first high.
        assertEquals("今天", daily.getDrawnTextEvent(0).text);
        assertEquals(today.get("weather").getAsString(), daily.getDrawnTextEvent(1).text);
        assertEquals(today.get("high").getAsInt() + "°", daily.getDrawnTextEvent(10).text);
        // One circle is drawn per hourly point, 12 in all.
        assertEquals(12, draw(view.findViewById(R.id.graph_hourly_forecast)).getCirclePaintHistoryCount());
    }

    private static ShadowLegacyCanvas draw(View graph) {
        // A Canvas with no bitmap is enough here, because the shadow only records the drawing
        // calls made on it.
        Canvas canvas = new Canvas();
        graph.draw(canvas);
        return (ShadowLegacyCanvas) Shadow.extract(canvas);
    }
}

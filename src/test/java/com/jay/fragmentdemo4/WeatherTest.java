/*
 * Robolectric test that opens the weather page against freshly seeded backend data, checks today's
 * figures, then checks that tapping a forecast day swaps the same text views to that day's values
 * and back.
 */
package com.jay.fragmentdemo4;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.jay.fragmentdemo4.view.HorizontialListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather page reads the weather query of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void todayAndTheForecastAreShown() {
        TestServer.reset();
        Activity page = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        HorizontialListView forecast = page.findViewById(R.id.lv_mlistView);
        // The forecast adapter being set marks the answer as applied, so the texts below are
        // filled.
        TestServer.waitFor(() -> forecast.getAdapter() != null);
        assertEquals("28℃", text(page, R.id.temperature));
        assertEquals("晴", text(page, R.id.weather));
        assertEquals("湿度：40%", text(page, R.id.humidity));
        assertEquals("南风3级", text(page, R.id.wind));
        assertEquals("空气污染指数：65", text(page, R.id.pollutionIndex));
        assertEquals(6, forecast.getChildCount());

        forecast.getChildAt(2).performClick();
        // A forecast day shows a high / low range in °C and no humidity; tapping the first child
        // brings back today's "28℃" form.
        assertEquals("26°C / 18°C", text(page, R.id.temperature));
        assertEquals("小雨", text(page, R.id.weather));
        assertEquals("湿度：暂无信息", text(page, R.id.humidity));
        forecast.getChildAt(0).performClick();
        assertEquals("28℃", text(page, R.id.temperature));
    }
}

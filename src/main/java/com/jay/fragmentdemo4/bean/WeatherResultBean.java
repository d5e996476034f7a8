/*
 * Current conditions for one place, kept as display strings, plus a list of daily forecasts whose
 * first entry covers today. Humidity and the pollution index are strings too and are shown as
 * given.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

//当天天气及未来几天预报
public class WeatherResultBean {
    private String temperature;//气温
    private String weather;//天气
    private String humidity;//湿度
    private String pollutionIndex;//空气污染指数
    private String wind;//风向
    private List<WeatherFuture> future;//预报，第0项为当天

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPollutionIndex() {
        return pollutionIndex;
    }

    public String getWind() {
        return wind;
    }

    public List<WeatherFuture> getFuture() {
        return future;
    }
}

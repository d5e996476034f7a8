/*
 * One forecast day of temperature, daytime weather and wind, all kept as display strings.
 */
package com.jay.fragmentdemo4.bean;

//某一天的预报
public class WeatherFuture {
    private String temperature;//气温
    private String dayTime;//白天天气
    private String wind;//风向

    public String getTemperature() {
        return temperature;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getWind() {
        return wind;
    }
}

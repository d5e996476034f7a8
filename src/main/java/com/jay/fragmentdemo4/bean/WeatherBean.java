/*
 * Top-level weather response; all of its data sits in the result list.
 */
package com.jay.fragmentdemo4.bean;

import java.util.List;

//天气查询结果
public class WeatherBean {
    private List<WeatherResultBean> result;

    public List<WeatherResultBean> getResult() {
        return result;
    }
}

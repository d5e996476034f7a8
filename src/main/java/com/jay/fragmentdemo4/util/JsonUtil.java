/*
 * Converts between JSON text and Java objects with Gson. Each public method builds a fresh Gson
 * through getGson, so all three share one date pattern and none keeps state between calls.
 */
package com.jay.fragmentdemo4.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
用Json方式在javabean/List与String之间转换

 */
public class JsonUtil {

     //泛型方法，将类名作为参数传递进来

     //json字符串转换成javabean
    public static <T> T fromJson(String json, Class<T> className) {
        Gson gson = getGson();

        T object = gson.fromJson(json, className);
        return object;
    }

     //javabean转换成json字符串
    public static <T> String toJson(T t) {
         Gson gson = getGson();

         String string = gson.toJson(t);
        return string;
    }

     //将Javabean的集合转成json字符串
    public static <T> String fromJsonArray(List<T> t) {
        Gson gson = getGson();
        Type type = new TypeToken<ArrayList<T>>(){}.getType();

        String string = gson.toJson(t, type);
        return string;
    }

    private static Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        // Date fields are written in the pattern year-month-day then 24-hour hour:minute:second,
        // and this pattern is tried first when reading them.
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");

        Gson gson = builder.create();
        return gson;
    }
}

/*
 * Formats dates as year-month-day hour:minute text in the China locale, building a new formatter
 * on each call.
 */
package com.jay.fragmentdemo4.wheelview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//日期格式
public class DateUtils {

    //当前时间 yyyy-MM-dd HH:mm
    public static String currentTime() {
        return currentTimeDeatil(new Date());
    }

    public static String currentTimeDeatil(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}

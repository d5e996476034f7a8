/*
 * Turns a timestamp string into a Chinese relative-time label by comparing it with now.
 */
package com.jay.fragmentdemo4.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把 yyyy-MM-dd HH:mm:ss 的时间显示为"刚刚"、"N分钟前"等
 */
public class RelativeDateFormat {
    private static final long MINUTE = 60000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    public static String format(String time) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            // Null or unparseable input is returned unchanged.
            return time;
        }
        long delta = new Date().getTime() - date.getTime();
        // A future time gives a negative delta, which lands in this first branch.
        if (delta < MINUTE) {
            return "刚刚";
        } else if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        } else if (delta < DAY) {
            // Integer division truncates: 90 minutes is 5,400,000 ms, which gives 1小时前.
            return delta / HOUR + "小时前";
        } else if (delta < 2 * DAY) {
            return "昨天";
        } else if (delta < 30 * DAY) {
            return delta / DAY + "天前";
        } else if (delta < 365 * DAY) {
            // A month counts as 30 days, so 45 days shows 1个月前.
            return delta / (30 * DAY) + "个月前";
        }
        return delta / (365 * DAY) + "年前";
    }
}

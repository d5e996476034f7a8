/*
 * Reports whether a string is exactly a date in the given pattern, returning false rather than
 * throwing.
 */
package com.jay.fragmentdemo4.wheelview;

import java.text.ParseException;
import java.text.SimpleDateFormat;

//判断字符串是否符合日期格式
public class JudgeDate {

    public static boolean isDate(String date, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient parsing rejects out-of-range fields such as 2016-02-30 instead of
            // rolling them into March.
            format.setLenient(false);
            // Reformatting must give back the same string: with yyyy-MM-dd, "2016-5-1" parses but
            // formats as "2016-05-01", so it fails.
            return format.format(format.parse(date)).equals(date);
        } catch (ParseException | IllegalArgumentException e) {
            return false;
        }
    }
}

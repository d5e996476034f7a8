/*
 * Static helpers for the pages: input checks, date strings and comparisons, a one-button notice
 * dialog, hiding the keyboard, and per-action click throttling. The throttle keeps one timestamp
 * per action key in a shared map.
 */
package com.jay.fragmentdemo4.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.view.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 校验、日期、对话框、键盘与防重复点击的工具方法
 */
public class Utils {

    public static boolean IsNotNUll(String s) {
        // True for any non-empty string, including one made only of spaces.
        return s != null && s.length() > 0;
    }

    //11位手机号
    public static boolean isMobileNO(String s) {
        // matches tests the whole string, so "1" plus exactly ten digits passes and anything with
        // a prefix such as "+86" fails.
        return s != null && Pattern.matches("1\\d{10}", s);
    }

    public static boolean isEmail(String s) {
        return s != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", s);
    }

    //当前时间 yyyy-MM-dd HH:mm:ss
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    //当前日期，月和日不补零，如 2024-3-5，与签到记录的格式一致
    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    //毫秒数转 yyyy-MM-dd HH:mm:ss
    public static String ConverToString(String millis) {
        // Non-numeric or null input throws NumberFormatException from Long.parseLong.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    //开始时间还没到（活动未开始）时为true
    public static boolean TimeCompare(String stime) {
        Date d = parse(stime);
        // An unreadable start time counts as already started.
        return d != null && d.after(new Date());
    }

    //结束时间还没到时为true，false即活动已结束
    public static boolean TimeCompare2(String etime) {
        Date d = parse(etime);
        // An unreadable end time counts as not ended, the opposite default to TimeCompare.
        return d == null || d.after(new Date());
    }

    private static Date parse(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        try {
            // More than 10 characters after trimming means date and time; a bare yyyy-MM-dd value
            // of 10 characters is read as that day's midnight.
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    //暂无数据
    public static void getDialog(Context context) {
        showDialog(context, "暂无数据");
    }

    //没有搜索结果
    public static void getDialog1(Context context) {
        showDialog(context, "没有搜索到相关内容");
    }

    private static void showDialog(Context context, String message) {
        // Shows only a confirm button, because no negative button is set and CustomDialog hides
        // any unset button.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(R.string.prompt);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view has to be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void getHideKeyBoard(Context context, View view) {
        hideSoftKeyboard(context, view);
    }

    //防重复点击：同一类操作距上次不足1秒时返回true
    private static final Map<String, Long> lastClicks = new HashMap<>();

    /**
     * Example for key "click": a call accepted at t=1000 ms makes a call at 1500 return true and
     * keep 1000. A call at 2100 sees a gap of 1100, returns false and stores 2100. A rejected call
     * never moves the stored time. If the clock goes backwards, now < last and the call is
     * accepted. The method is synchronized because the map is shared.
     */
    private static synchronized boolean tooSoon(String what) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(what);
        if (last != null && now >= last && now - last < 1000) {
            return true;
        }
        lastClicks.put(what, now);
        return false;
    }

    /**
     * Each method below uses its own key, so throttling one action never blocks another.
     */
    public static boolean isFastDoubleClick() {
        return tooSoon("click");
    }

    public static boolean isAskFastDoubleClick() {
        return tooSoon("ask");
    }

    public static boolean isAttendanceClick() {
        return tooSoon("attendance");
    }

    public static boolean isCommunityFastDoubleClick() {
        return tooSoon("community");
    }

    public static boolean isCommunityFastDoubleClick1() {
        return tooSoon("community1");
    }

    public static boolean isCommunityMovieClick() {
        return tooSoon("movie");
    }
}

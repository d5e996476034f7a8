/*
 * Drives the year, month, day, hour and minute NumberPickers of an inflated layout and reads them
 * back as text. The constructor finds the pickers and hides hour and minute when hasTime is false.
 * initDateTimePicker must run before getTime: it sets each range and value, then hooks year and
 * month so the day range always follows the chosen month.
 */
package com.jay.fragmentdemo4.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import com.jay.fragmentdemo4.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择：弹出布局 show_popup_window 中的年、月、日、时、分滚轮
 */
public class WheelMain {
    public int screenheight;
    private NumberPicker year, month, day, hour, min;
    /**
     * Decides both whether hour and minute are shown and whether getTime appends them.
     */
    private boolean hasTime;

    public WheelMain(View view, boolean hasTime) {
        this.hasTime = hasTime;
        year = (NumberPicker) view.findViewById(R.id.year);
        month = (NumberPicker) view.findViewById(R.id.month);
        day = (NumberPicker) view.findViewById(R.id.day);
        hour = (NumberPicker) view.findViewById(R.id.hour);
        min = (NumberPicker) view.findViewById(R.id.min);
        hour.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        min.setVisibility(hasTime ? View.VISIBLE : View.GONE);
    }

    //month 从0开始
    public void initDateTimePicker(int y, int m, int d, int h, int mi) {
        set(year, y - 10, y + 10, y);
        set(month, 1, 12, m + 1);
        set(hour, 0, 23, h);
        set(min, 0, 59, mi);
        // One listener serves both the year and month pickers, and it rebuilds the day range while
        // keeping the current day.
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Passes the day shown now, so a 31 becomes the new month's last day if that month
                // is shorter.
                updateDays(day.getValue());
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        // Days are set last because their range depends on both year and month. Example: d = 31
        // with February 2016 gives 29.
        updateDays(d);
    }

    //当月天数随年月变化
    private void updateDays(int d) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time-of-day fields, so only the year, the month and day 1
        // count. Calendar months start at 0, hence the minus one.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        // Leap years are covered by the calendar: February gives 29 in 2016 and 28 in 2017.
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        set(day, 1, max, Math.min(d, max));
    }

    /**
     * The range is set before the value, so the value is checked against the new bounds.
     */
    private static void set(NumberPicker picker, int from, int to, int value) {
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(value);
    }

    //yyyy-MM-dd HH:mm，无时间时为 yyyy-MM-dd
    public String getTime() {
        // Example: 2016, 5, 1 with time 9:05 gives "2016-05-01 09:05"; without time it gives
        // "2016-05-01".
        String date = String.format(Locale.CHINA, "%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
        return hasTime ? date + String.format(Locale.CHINA, " %02d:%02d", hour.getValue(), min.getValue()) : date;
    }
}

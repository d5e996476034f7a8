/*
 * Draws one month as a 7x7 grid: row 0 holds weekday names from Sunday, and rows 1 to 6 hold the
 * days, placed after the first day's weekday. The month field always sits on day 1, and the arrow
 * methods move it and redraw. Days listed in MeAttendanceActivity.index are circled, but only when
 * the shown month is the current one. A finger lift on a day cell reports that date to the
 * listener.
 */
package com.jay.fragmentdemo4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jay.fragmentdemo4.MeAttendanceActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * 签到日历：一页一个月（星期日开头），当月中 MeAttendanceActivity.index 里的日子画上签到标记
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Kept on day 1 of the shown month. firstColumn and the cloned click date rely on this, and
     * adding months from day 1 never clamps the day.
     */
    private final Calendar month = Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(Date date);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        month.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    //当前显示的年月，如 2024-3
    public String getYearAndmonth() {
        return month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1);
    }

    //上一个月
    public String clickLeftMonth() {
        month.add(Calendar.MONTH, -1);
        invalidate();
        return getYearAndmonth();
    }

    //下一个月
    public String clickRightMonth() {
        month.add(Calendar.MONTH, 1);
        invalidate();
        return getYearAndmonth();
    }

    //本月第一天所在的列（0=星期日）
    private int firstColumn() {
        // Calendar counts Sunday as 1, so a month that starts on Friday (6) begins in column 5.
        return month.get(Calendar.DAY_OF_WEEK) - 1;
    }

    //显示的是今天所在的月份时，签到记录的日子才标记在这一页上
    private boolean isSigned(int day) {
        // Compares against today's year and month on every call, and reads the shared index on
        // every draw, so a change there shows on the next invalidate.
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) != month.get(Calendar.YEAR) || today.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
            return false;
        }
        for (int d : MeAttendanceActivity.index) {
            if (d == day) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and height are each split into seven parts: a header row plus up to six weeks.
        float cw = getWidth() / 7f, ch = getHeight() / 7f;
        paint.setTextSize(ch * 0.4f);
        for (int i = 0; i < 7; i++) {
            paint.setColor(Color.parseColor("#656f7a"));
            canvas.drawText(WEEK[i], cw * i + cw / 2, ch * 0.65f, paint);
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // For day 3 of a month starting on Friday, the cell is 5+3-1=7, which is column 0 of
            // row 2.
            int cell = firstColumn() + day - 1;
            float x = cw * (cell % 7) + cw / 2, y = ch * (cell / 7 + 1) + ch / 2;
            if (isSigned(day)) {
                paint.setColor(Color.parseColor("#1E88C8"));
                canvas.drawCircle(x, y, Math.min(cw, ch) * 0.4f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(Color.parseColor("#333333"));
            }
            // Puts the baseline below the cell centre so the digits sit about centred.
            canvas.drawText(String.valueOf(day), x, y + ch * 0.15f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the view keeps receiving the ACTION_UP that follows
        // ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
            int col = (int) (event.getX() / (getWidth() / 7f)), row = (int) (event.getY() / (getHeight() / 7f));
            // Reverses the drawing formula: row 2, column 0 with first column 5 gives 7+0-5+1 = 3.
            int day = (row - 1) * 7 + col - firstColumn() + 1;
            // Taps on the header row, or on empty cells before day 1 or after the last day, are
            // ignored.
            if (row >= 1 && day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                // Cloned so that setting the tapped day leaves month on day 1.
                Calendar c = (Calendar) month.clone();
                c.set(Calendar.DAY_OF_MONTH, day);
                onItemClickListener.OnItemClick(c.getTime());
            }
        }
        return true;
    }
}

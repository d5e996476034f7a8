/*
 * Text view that scrolls its single line endlessly without needing focus.
 */
package com.jay.fragmentdemo4.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行循环滚动（跑马灯）的文字，用于中奖名单
 */
public class FloatableTextView extends TextView {

    public FloatableTextView(Context context) {
        this(context, null);
    }

    public FloatableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever, and setSelected starts it, since a marquee runs only on
        // a selected or focused view.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}

/*
 * Grows to the full height of all its rows by giving ListView an almost unlimited height limit.
 */
package com.jay.fragmentdemo4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：展开到全部行的高度，不自己滚动
 */
public class MyListVew extends ListView {

    public MyListVew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, so AT_MOST with it makes
        // ListView add up every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

/*
 * Arranges children in child order into rows of four equal-width cells. onMeasure fixes the cell
 * width and stores the tallest child's height in rowHeight, and onLayout reuses that value, so
 * layout depends on a measure pass having run first.
 */
package com.jay.fragmentdemo4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 悬赏积分的按键面板：子控件按每行4个等宽格子排列
 */
public class MyPhoneCard extends ViewGroup {
    private static final int COLUMNS = 4;
    /**
     * Shared by every row; set in onMeasure and read in onLayout.
     */
    private int rowHeight;

    public MyPhoneCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 400 with padding 20 on each side gives (400 - 40) / 4 = 90 per cell, and
        // any remainder pixels stay unused.
        int cell = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Ceiling division: 5 children give (5 + 3) / 4 = 2 rows, and 0 children give 0 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            // Child index 5 lands in column 5 % 4 = 1 of row 5 / 4 = 1.
            int left = getPaddingLeft() + (i % COLUMNS) * cell;
            int top = getPaddingTop() + (i / COLUMNS) * rowHeight;
            getChildAt(i).layout(left, top, left + cell, top + rowHeight);
        }
    }
}

/*
 * AdapterView that builds one child per adapter item, lines the children up left to right at their
 * natural widths, and scrolls them by a pixel offset while dragging. Layout recomputes the largest
 * allowed offset, and touch handling clamps the offset to it and asks for a new layout. Taps on a
 * child reach the AdapterView item click listener.
 */
package com.jay.fragmentdemo4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：子项从左到右排列，可左右拖动，点击子项回调 OnItemClickListener
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * offset is how far the content is shifted left; maxOffset is set during layout.
     */
    private int offset, maxOffset;
    private float lastX;

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        offset = 0;
        // Children are built once with no recycled views, so every item exists at the same time
        // and data changes appear only after another setAdapter call.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position doubles as the item id.
                    performItemClick(v, position, position);
                }
            });
            addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // An UNSPECIFIED width lets each child take its natural width, while the height is
            // forced to this view's height.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x + offset is the total content width. Three 200 px children in a 400 px view give
        // maxOffset 200, and content narrower than the view gives 0.
        maxOffset = Math.max(0, x + offset - (r - l));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        // A move of more than 10 px is taken from the children, so a drag scrolls instead of
        // clicking; smaller moves still reach the children.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag to the left makes lastX - x positive and so raises offset; moving 30 px left
            // adds 30, clamped to the range 0 to maxOffset.
            offset = Math.max(0, Math.min(maxOffset, offset + (int) (lastX - ev.getX())));
            lastX = ev.getX();
            requestLayout();
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Runs when no child consumed the DOWN, so the next MOVE has a fresh starting point.
            lastX = ev.getX();
        }
        return true;
    }
}

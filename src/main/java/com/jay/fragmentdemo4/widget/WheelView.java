/*
 * Shows one adapter item at a time and animates scroll() by stepping currentItem on a main-looper
 * Handler every FRAME ms along an ease-out curve. setCurrentItem wraps or clamps the index,
 * rebuilds the view through show() and notifies change listeners. Scroll listeners hear the start
 * when a run begins and the finish one frame after it ends. A new scroll() during a run cancels
 * the pending steps and restarts from the current item, with no second start event.
 */
package com.jay.fragmentdemo4.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jay.fragmentdemo4.widget.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示适配器的当前项，scroll() 在给定时间内逐项转过若干项（先快后慢）
 */
public class WheelView extends FrameLayout {
    /**
     * Delay in milliseconds between animation steps, and also the wait before the finish is
     * reported.
     */
    private static final int FRAME = 16;

    private AbstractWheelAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    /**
     * The last view the adapter returned, passed back to it for reuse.
     */
    private View itemView;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * Bound to the main looper, so steps and listener calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scrolling = false;
    /**
     * State of the current run, overwritten by each scroll() call.
     */
    private int from, distance, duration;
    private long start;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        show();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items, the call is ignored and no listener fires.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps negative indexes too: with count 10, -3 gives ((-3 % 10) + 10) % 10 = 7.
            index = ((index % count) + count) % count;
        } else {
            // Clamps: with count 10, an index of 12 becomes 9 and -2 becomes 0.
            index = Math.max(0, Math.min(count - 1, index));
        }
        // If the index is unchanged, there is no rebuild and no notification.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            show();
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * 在 time 毫秒内转过 itemsToScroll 项（负数反向）；正在转动时由新的转动接替
     */
    public void scroll(int itemsToScroll, int time) {
        // Drops both a pending step and a pending finish, so an interrupted run never reports its
        // own finish.
        handler.removeCallbacksAndMessages(null);
        from = currentItem;
        distance = itemsToScroll;
        // At least 1 ms, so step never divides by zero.
        duration = Math.max(time, 1);
        start = SystemClock.uptimeMillis();
        // The start is reported only when no run is already active.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
        // The first step is posted rather than run inline, so it runs on the next pass of the main
        // loop.
        handler.post(step);
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Fraction of the duration elapsed, capped at 1.
            float f = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
            // Ease-out curve: at f = 0.5 the result is 0.75, so a 20-item run has covered 15 items
            // after half the time.
            float eased = 1 - (1 - f) * (1 - f);
            // Computed from the run's origin, not the previous step, so the last step lands on
            // from + distance, wrapped or clamped by setCurrentItem. The next step or the finish
            // is then posted one FRAME later.
            setCurrentItem(from + Math.round(distance * eased));
            // 停下后再等一帧通知结束，同时转动的其他滚轮先停稳
            handler.postDelayed(f < 1 ? step : finish, FRAME);
        }
    };

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            // Clearing the flag means the next scroll() reports a start again.
            scrolling = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(WheelView.this);
            }
        }
    };

    private void show() {
        // Without items, the last view stays in place.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // 先取下旧视图再交给适配器复用，重新加入时换成本容器的布局参数
        removeAllViews();
        // The index must already be valid here, since setCurrentItem wraps or clamps it before
        // calling show().
        itemView = adapter.getItem(currentItem, itemView, this);
        addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

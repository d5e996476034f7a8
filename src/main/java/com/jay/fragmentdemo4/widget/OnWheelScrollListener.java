/*
 * WheelView.scroll reports the start once per run; the finish comes one frame after the last step.
 */
package com.jay.fragmentdemo4.widget;

/**
 * 滚轮滚动开始、结束的监听
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

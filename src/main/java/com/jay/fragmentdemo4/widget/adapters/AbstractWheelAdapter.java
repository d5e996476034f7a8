/*
 * Supplies WheelView with an item count and a view for each index; WheelView hands back its
 * previous view for reuse.
 */
package com.jay.fragmentdemo4.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器：项数和每一项的视图
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    //cachedView 为上次显示的视图，可复用
    public abstract View getItem(int index, View cachedView, ViewGroup parent);
}

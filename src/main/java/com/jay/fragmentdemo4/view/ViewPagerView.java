/*
 * A ViewPager subclass that adds no behaviour of its own; the two-argument constructor serves XML
 * inflation.
 */
package com.jay.fragmentdemo4.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 广场的分页容器（钓场 / 渔具店两页）
 */
public class ViewPagerView extends ViewPager {

	public ViewPagerView(Context context) {
		super(context);
	}

	public ViewPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

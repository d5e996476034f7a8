/*
 * Hosts a two-page ViewPager under a two-button tab bar and keeps them in sync both ways. Checking
 * a button moves the pager, and a swipe that is settling checks the button for the page it lands
 * on. The pages come from SquareFragmentPagerAdapter.
 */
package com.jay.fragmentdemo4;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jay.fragmentdemo4.adapter.SquareFragmentPagerAdapter;
import com.jay.fragmentdemo4.parent.BaseActivity;
import com.jay.fragmentdemo4.view.ViewPagerView;

/**
 * 鱼广场（从首页打开）：钓场、渔具店两页，与广场标签页相同；返回键关闭
 */
public class FishSquareActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	private ViewPagerView vpager;
	private RadioButton rb1;
	private RadioButton rb2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishsquare);
		vpager = (ViewPagerView) findViewById(R.id.vpager);
		rb1 = (RadioButton) findViewById(R.id.rb1);
		rb2 = (RadioButton) findViewById(R.id.rb2);
		// Checked before the group listener is attached, so this does not call onCheckedChanged.
		rb1.setChecked(true);
		((RadioGroup) findViewById(R.id.rg_tab_bar)).setOnCheckedChangeListener(this);
		vpager.setAdapter(new SquareFragmentPagerAdapter(getSupportFragmentManager()));
		vpager.setCurrentItem(0);
		vpager.addOnPageChangeListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than rb2 maps to page 0.
		vpager.setCurrentItem(checkedId == R.id.rb2 ? 1 : 0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 滑动结束时选中对应的标签
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			(vpager.getCurrentItem() == 1 ? rb2 : rb1).setChecked(true);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}

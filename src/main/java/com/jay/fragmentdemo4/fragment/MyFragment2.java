/*
 * Hosts a two-page ViewPagerView whose pages come from a SquareFragmentPagerAdapter on the child
 * fragment manager, with a RadioGroup of two buttons acting as its tab bar. onCreateView inflates
 * the layout, setView looks up the widgets and builds the adapter, then setListener attaches the
 * adapter and listeners. Sync runs both ways: checking a button moves the pager, and when a swipe
 * settles the pager's current item checks the matching button.
 */
package com.jay.fragmentdemo4.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jay.fragmentdemo4.R;
import com.jay.fragmentdemo4.adapter.SquareFragmentPagerAdapter;
import com.jay.fragmentdemo4.view.ViewPagerView;

public class MyFragment2 extends Fragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	private ViewPagerView vpager;
	private RadioButton rb1;
	private RadioGroup rg_tab_bar;
	private RadioButton rb2;
	private SquareFragmentPagerAdapter mAdapter;
	private ImageView btn_back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_fishsquare, container,
				false);
		// setView must run first because setListener dereferences vpager, rg_tab_bar, mAdapter and
		// btn_back, which only setView assigns.
		setView(view);
		setListener();
		return view;
	}

	private void setListener() {
		rg_tab_bar.setOnCheckedChangeListener(this);
		vpager.setAdapter(mAdapter);
		vpager.setCurrentItem(0);
		vpager.setOffscreenPageLimit(0);
		vpager.addOnPageChangeListener(this);
		btn_back.setOnClickListener(this);

	}

	public void setView(View view) {

		vpager = (ViewPagerView) view.findViewById(R.id.vpager);
		rb1 = (RadioButton) view.findViewById(R.id.rb1);
		rg_tab_bar = (RadioGroup) view.findViewById(R.id.rg_tab_bar);
		rb2 = (RadioButton) view.findViewById(R.id.rb2);
		// The group's listener is not attached yet, so this check does not reach onCheckedChanged;
		// page 0 is selected separately in setListener.
		rb1.setChecked(true);

		// The child fragment manager nests the page fragments inside this fragment rather than the
		// hosting activity.
		mAdapter = new SquareFragmentPagerAdapter(getChildFragmentManager());

		btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checked id other than rb1 or rb2 leaves the pager where it is.
		switch (checkedId) {
		case R.id.rb1:
			vpager.setCurrentItem(0);
			break;

		case R.id.rb2:
			vpager.setCurrentItem(1);
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

		// while settling, sync the tab bar with the page being settled on
		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			// Checking the button also fires onCheckedChanged, which requests the same item again.
			// For example, settling on page 1 checks rb2, which calls setCurrentItem(1) on a pager
			// already at 1.
			switch (vpager.getCurrentItem()) {
			case 0:
				rb1.setChecked(true);
				vpager.setCurrentItem(0);
				break;
			case 1:
				rb2.setChecked(true);
				vpager.setCurrentItem(1);
			}
		}

	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
}

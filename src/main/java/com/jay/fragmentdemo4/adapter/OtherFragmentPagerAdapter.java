/*
 * Supplies the two pages of a user's profile to a ViewPager.
 */
package com.jay.fragmentdemo4.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jay.fragmentdemo4.fragment.OtherFragment1;
import com.jay.fragmentdemo4.fragment.OtherFragment2;

/**
 * 用户主页的两页：他的鱼志、他的鱼知道
 */
public class OtherFragmentPagerAdapter extends FragmentPagerAdapter {

	public OtherFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 gives OtherFragment1 and any other position gives OtherFragment2;
		// FragmentPagerAdapter asks for each one only when its page is first needed.
		return position == 0 ? new OtherFragment1() : new OtherFragment2();
	}

	@Override
	public int getCount() {
		return 2;
	}
}

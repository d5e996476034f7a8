/*
 * Supplies the two pages of the square screen to a ViewPager.
 */
package com.jay.fragmentdemo4.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jay.fragmentdemo4.fragment.FishSquareFragment1;
import com.jay.fragmentdemo4.fragment.FishSquareFragment2;

/**
 * 广场两页：0 钓场（FishSquareFragment1），1 渔具店（FishSquareFragment2）
 */
public class SquareFragmentPagerAdapter extends FragmentPagerAdapter {

	public SquareFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Position 0 gives the venue list and any other position gives FishSquareFragment2; each
		// call creates a new instance.
		return position == 0 ? new FishSquareFragment1() : new FishSquareFragment2();
	}

	@Override
	public int getCount() {
		return 2;
	}
}

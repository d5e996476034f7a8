/*
 * Supplies the five main pages to a ViewPager, creating a new fragment for each position that
 * FragmentPagerAdapter requests.
 */
package com.jay.fragmentdemo4.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jay.fragmentdemo4.fragment.MyFragment1;
import com.jay.fragmentdemo4.fragment.MyFragment2;
import com.jay.fragmentdemo4.fragment.MyFragment3;
import com.jay.fragmentdemo4.fragment.MyFragment4;
import com.jay.fragmentdemo4.fragment.MyFragment5;
import com.jay.fragmentdemo4.util.ConstantUtil;

/**
 * 主界面五个页面：首页、广场、活动、鱼道、我的
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Fixed at 5; this must stay in step with the PAGE_ constants and the default branch
        // below.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        // The ConstantUtil PAGE_ values must be compile-time constants to serve as case labels.
        // Any position they don't match, including one out of range, returns MyFragment5.
        switch (position) {
            case ConstantUtil.PAGE_ONE:
                return new MyFragment1();
            case ConstantUtil.PAGE_TWO:
                return new MyFragment2();
            case ConstantUtil.PAGE_THREE:
                return new MyFragment3();
            case ConstantUtil.PAGE_FOUR:
                return new MyFragment4();
            default:
                return new MyFragment5();
        }
    }
}

/*
 * Serves a fixed list of fragments to a ViewPager, one page per list index, and asks
 * FragmentPagerAdapter to report page visibility through setUserVisibleHint whenever the current
 * page changes.
 */
package com.nortenix.baselibrary.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，一页一个 Fragment；翻页时通过 setUserVisibleHint 告诉 Fragment 是否可见
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference: the page count and page order follow this list.
     */
    private final List<? extends Fragment> mFragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

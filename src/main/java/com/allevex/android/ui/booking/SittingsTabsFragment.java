/*
 * Base for the home screen's Sittings tab. It inflates a tab bar over a pager whose page count and
 * titles come from getTabTitles() and whose pages come from getTab(). Subclasses only supply those
 * two methods, which must agree in length.
 */
package com.allevex.android.ui.booking;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevex.android.R;
import com.allevex.android.ui.home.HomeFragment;

/**
 * The Sittings tab of a home screen: one page per list, held by the child fragment manager.
 */
public abstract class SittingsTabsFragment extends HomeFragment {

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;

    /**
     * Each entry is a string resource. The array's length sets the number of pages.
     */
    @StringRes
    protected abstract int[] getTabTitles();

    /**
     * Called for each position from 0 up to one below the number of titles.
     */
    protected abstract Fragment getTab(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sittings, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.sittings_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.sittings_pager);

        // Pages belong to the child fragment manager, so they live and die with this fragment and
        // not with the activity.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getTab(position);
            }

            @Override
            public int getCount() {
                // Three titles give three pages, so getTab is asked for positions 0, 1 and 2.
                return getTabTitles().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(getTabTitles()[position]);
            }
        });
        // Creates one tab for each adapter page, labelled by getPageTitle, and keeps the selected
        // tab and the visible page in step.
        mTabLayout.setupWithViewPager(mViewPager);
        return view;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_sittings;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return false;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }
}

package com.allevex.android.ui.booking;

import android.os.Bundle;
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
 * Sitter's Sittings tab: proposals, pending applications, and confirmed, ongoing and finished,
 * one page each, held by the child fragment manager.
 */
public class SittingsSitterFragment extends HomeFragment {

    private static final int[] TAB_TITLES = {
            R.string.sittings_tab_proposals,
            R.string.sittings_tab_pending,
            R.string.sittings_tab_confirmed};

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;

    public SittingsSitterFragment() {
        // Required empty public constructor
    }

    public static SittingsSitterFragment newInstance() {
        SittingsSitterFragment fragment = new SittingsSitterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sittings_sitter, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.sittings_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.sittings_pager);

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return SittingsProposalsFragment.newInstance();
                    case 1:
                        return SittingsPendingSitterFragment.newInstance();
                    default:
                        return SittingsConfirmedSitterFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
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

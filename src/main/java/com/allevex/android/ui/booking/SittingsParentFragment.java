/*
 * Fills the shared sittings tab pager with the three lists a parent sees, mapping each page
 * position to a title and a fragment.
 */
package com.allevex.android.ui.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.allevex.android.R;

/**
 * Parent's Sittings tab: pending, confirmed and ongoing, and history.
 */
public class SittingsParentFragment extends SittingsTabsFragment {

    private static final int[] TAB_TITLES = {
            R.string.sittings_tab_pending,
            R.string.sittings_tab_confirmed,
            R.string.sittings_tab_history};

    public SittingsParentFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle stays empty; it only gives the fragment a non-null getArguments().
     */
    public static SittingsParentFragment newInstance() {
        SittingsParentFragment fragment = new SittingsParentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int[] getTabTitles() {
        return TAB_TITLES;
    }

    @Override
    protected Fragment getTab(int position) {
        switch (position) {
            case 0:
                return SittingsPendingParentFragment.newInstance();
            case 1:
                return SittingsConfirmedParentFragment.newInstance();
            // Any position past 1 lands here. With three titles, only position 2 reaches it.
            default:
                return SittingsFinishedFragment.newInstance();
        }
    }
}

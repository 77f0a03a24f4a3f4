/*
 * Fills the shared sittings tab pager with the three lists a sitter sees, mapping each page
 * position to a title and a fragment.
 */
package com.allevex.android.ui.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.allevex.android.R;

/**
 * Sitter's Sittings tab: proposals, pending applications, and confirmed, ongoing and finished.
 */
public class SittingsSitterFragment extends SittingsTabsFragment {

    private static final int[] TAB_TITLES = {
            R.string.sittings_tab_proposals,
            R.string.sittings_tab_pending,
            R.string.sittings_tab_confirmed};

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
    protected int[] getTabTitles() {
        return TAB_TITLES;
    }

    @Override
    protected Fragment getTab(int position) {
        switch (position) {
            case 0:
                return SittingsProposalsFragment.newInstance();
            case 1:
                return SittingsPendingSitterFragment.newInstance();
            // Any position past 1 lands here. With three titles, only position 2 reaches it.
            default:
                return SittingsConfirmedSitterFragment.newInstance();
        }
    }
}

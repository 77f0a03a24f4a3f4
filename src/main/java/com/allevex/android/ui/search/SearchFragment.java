/*
 * Each of the three blocks in fragment_search opens another screen through
 * getHomeActivity().switchFragment, passing true as the second argument every time:
 * FavouriteFragment, AddSittingFragment or BBsittersFragment. Binding happens in onCreateView, so
 * the @OnClick handlers exist only once the view is inflated. The screen shows the bottom
 * navigation and no back arrow, with menu_search as its title.
 */
package com.allevex.android.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.ui.common.AddSittingFragment;
import com.allevex.android.ui.home.HomeFragment;

/**
 * The parent's Search tab. Its three blocks open the favourites, a new sitting with no sitter
 * chosen yet, and the list of sitters.
 */
public class SearchFragment extends HomeFragment {

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * An empty arguments bundle is still attached, so getArguments() is non-null.
     */
    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        // Without this call, none of the three blocks would respond to clicks.
        return view;
    }

    @OnClick(R.id.search_block_favorite)
    void onFavoriteButtonClicked() {
        getHomeActivity().switchFragment(FavouriteFragment.newInstance(), true);
    }

    /**
     * An empty string books without chosen sitters.
     */
    @OnClick(R.id.search_block_book)
    void onBookButtonClicked() {
        getHomeActivity().switchFragment(AddSittingFragment.newInstance(""), true);
    }

    @OnClick(R.id.search_block_bbsitters)
    void onBBsittersButtonClicked() {
        getHomeActivity().switchFragment(BBsittersFragment.newInstance(), true);
    }

    @Override
    protected int getTitleResId() {
        return R.string.menu_search;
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

/*
 * Lets a parent search sitters by text and add chosen ones to favourites. Text edits call
 * searchFavourite once at least two characters are typed, and the reply fills an adapter that is
 * in selection mode from the start. The add button sends one addFavourite request for each
 * selected sitter, and each reply replaces what the list shows. Both requests check isAttached
 * before the network call and again in the callback.
 */
package com.allevex.android.ui.search;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.common.SitterListAdapter;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchFavouriteFragment extends HomeFragment {

	private static final Logger log = LoggerFactory.getLogger(SearchFavouriteFragment.class);

	@BindView(R.id.search_favourite) EditText mSearchFavourite;
	@BindView(R.id.button_add_favourite) Button mAddFavourite;
	@BindView(R.id.favourite_recyclerview) RecyclerView mList;

	private RecyclerView.LayoutManager mLinearLayoutManager;
	private SitterListAdapter mAdapter;

	@OnClick(R.id.button_add_favourite)
	void onAddFavouriteClicked()
	{
		// One request goes out for each selected sitter, and each showLoader is matched by a
		// hideLoader in its own callback. With three sitters selected, three requests run, and
		// whichever success arrives last decides what the list shows.
		if (mAdapter.getSelectedItems().size() > 0) {
			for (int i = 0; i < mAdapter.getSelectedItems().size(); i++) {
				addFavourite(mAdapter.getSelectedItems().get(i).getId());
			}
		}
	}

	@OnTextChanged(value = R.id.search_favourite, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	protected void onSearchFavouriteChanged(Editable s) {
		// A one-letter query does nothing: "a" leaves the list as it is, "an" starts a search, and
		// deleting all the text clears the list.
		if (s.length() > 1) {
			searchFavourite(s.toString());
		}

		if (s.length() == 0) {
			mAdapter.clear();
		}
	}

	// Newinstance constructor for creating fragment with arguments
	public static SearchFavouriteFragment newInstance() {
		SearchFavouriteFragment fragment = new SearchFavouriteFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		if (getArguments() != null) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_search_favourite, container, false);

		ButterKnife.bind(this, view);

		mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
		mList.setLayoutManager(mLinearLayoutManager);
		mList.setItemAnimator(new DefaultItemAnimator());
		mAdapter = new SitterListAdapter(getHomeActivity(), SitterListAdapter.TYPE_FAVOURITE);
		// Selection mode is on from the start, so sitters can be picked without a menu action.
		mAdapter.setSelectionMode(true);
		mList.setAdapter(mAdapter);

		return view;
	}

	public void searchFavourite(String search)
	{
		if(isAttached())
		{
			SitterManager sitterManager = new SitterManager(getHomeActivity());
			sitterManager.searchSitter(search, 1, 20, new IRequestListener<List<SitterDto>>() {
				@Override
				public void onSuccess(List<SitterDto> response)
				{
					// A reply for text that is no longer in the field is dropped.
					if (isAttached() && search.equals(mSearchFavourite.getText().toString()))
					{
						mAdapter.clear();
						mAdapter.addAll(response);
					}
				}

				@Override
				public void onError(NetworkError networkError) {
					if (!isAttached()) {
					}
				}
			});
		}
	}

	public void addFavourite(long sitterId)
	{
		if (isAttached())
		{
			showLoader();

			// The parent id is read from the authenticated user on every call, not from a stored
			// field.
			long userId = getHomeActivity().getAuthUser().getId();
			ParentManager parentManager = new ParentManager(getHomeActivity());
			parentManager.addFavourite(userId, sitterId, new IRequestListener<List<SitterDto>>() {
				@Override
				public void onSuccess(List<SitterDto> response) {
					if (isAttached()) {
						hideLoader();

						// The list is replaced with the reply, not appended to.
						mAdapter.clear();
						mAdapter.addAll(response);
					}
				}

				@Override
				public void onError(NetworkError networkError) {
					if (isAttached()) {
						hideLoader();
					}
				}
			});
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Nothing in this class toggles menu items later, so the menu is only inflated and no
		// reference to it is kept.
		inflater.inflate(R.menu.search_favourite_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case R.id.action_cancel:
				// Returns false only when the fragment is attached and has no adapter; when
				// detached, the cancel is still reported as handled.
				if (isAttached()) {
					if (mAdapter == null) {
						result = false;
						break;
					}

					mAdapter.clearSelection();
				}
				result = true;
				break;

			default:
				// Every other item is handled by HomeFragment.
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	protected boolean showToolbarBackButton() {
		return true;
	}

	@Override
	protected boolean showBottomNavigation() {
		return true;
	}

	@Override
	protected int getTitleResId() {
		return R.string.menu_search;
	}
}

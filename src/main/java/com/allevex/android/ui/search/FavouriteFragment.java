/*
 * Shows the parent's favourite sitters in a vertical list and lets several be picked to reserve
 * together. onCreateView binds the views, builds the adapter and starts getFavourites, whose reply
 * switches between the empty and non-empty layouts. The options menu moves the adapter into and
 * out of selection mode. hideOption and showOption share the menu saved by onCreateOptionsMenu, so
 * that method has to run before either is used.
 */
package com.allevex.android.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.common.AddSittingFragment;
import com.allevex.android.ui.common.ProfileSitterFragment;
import com.allevex.android.ui.common.SitterListAdapter;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FavouriteFragment extends HomeFragment {

	private static final Logger log = LoggerFactory.getLogger(FavouriteFragment.class);
	private Menu menu;
	private int userId;

	@BindView(R.id.sitter_recyclerview) RecyclerView mList;
	@BindView(R.id.empty) RelativeLayout mEmpty;
	@BindView(R.id.not_empty) RelativeLayout mNotEmpty;

	private RecyclerView.LayoutManager mLinearLayoutManager;
	private SitterListAdapter mAdapter;

	@OnClick(R.id.button_send_reserve)
	void OnSendReserveClicked()
	{
		// The checks run in order: an incomplete profile shows its dialog before the selection is
		// looked at, so an empty selection on an incomplete profile gets only the dialog.
		if (!getHomeActivity().getLoggedUserSession().getParent().isProfileCompleted()) {
			getHomeActivity().showIncompleteProfileAlertDialog();
		} else if (mAdapter.getSelectedItems().size() == 0) {
			getHomeActivity().shortToast(getString(R.string.home_parent_favourite_reserve_error));
		} else {
			getHomeActivity().switchFragment(AddSittingFragment.newInstance(String.valueOf(mAdapter.getSelectedItemsToSend())), true);
		}
	}

	@OnClick(R.id.button_search_favourite)
	void onSearchFavourite()
	{
		getHomeActivity().switchFragment(SearchFavouriteFragment.newInstance(), true);
	}

	@OnClick(R.id.search_empty_favourite)
	void onEmptySearchFavourite()
	{
		// The empty-state button opens the same screen as the regular search button.
		onSearchFavourite();
	}

	// Newinstance constructor for creating fragment with arguments
	public static FavouriteFragment newInstance() {
		FavouriteFragment fragment = new FavouriteFragment();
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
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_favourite, container, false);

		// Binding has to come first, because mList and the layouts stay null until ButterKnife
		// fills them.
		ButterKnife.bind(this, view);

		mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
		mAdapter = new SitterListAdapter(getHomeActivity(), SitterListAdapter.TYPE_FAVOURITE);

		mAdapter.setMClickSitterListener(new SitterListAdapter.OnClickSitterListener() {
			@Override
			public void onConfirmClick(int pos) {

			}

			@Override
			public void onChatClick(int pos) {
			}

			@Override
			public void onItemClick(int pos) {
				getHomeActivity().switchFragment(ProfileSitterFragment.newInstance(mAdapter.getItem(pos), false), true);
			}
		});

		mList.setLayoutManager(mLinearLayoutManager);
		mList.setAdapter(mAdapter);

		// The request starts every time the view is created, so coming back to this fragment with
		// a new view loads the list again.
		getFavourites();

		return view;
	}

	public void getFavourites()
	{
		// isAttached is checked here and in both callbacks, because the reply can arrive after the
		// fragment has left its activity.
		if (isAttached())
		{
			showLoader();

			ParentManager parentManager = new ParentManager(getHomeActivity());
			parentManager.getFavourites(getUserId(), new IRequestListener<List<SitterDto>>() {
				@Override
				public void onSuccess(List<SitterDto> response)
				{
					if (isAttached())
					{
						hideLoader();

						// An empty reply shows the empty layout and hides the select action, since
						// there is nothing to select. A reply with three sitters appends them to
						// the adapter and redraws the list.
						if(response.size() == 0) {
							mEmpty.setVisibility(View.VISIBLE);
							mNotEmpty.setVisibility(View.GONE);

							hideOption(R.id.action_select);
						} else {
							mEmpty.setVisibility(View.GONE);
							mNotEmpty.setVisibility(View.VISIBLE);

							mAdapter.addAll(response);
							mAdapter.notifyDataSetChanged();
						}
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

	private void hideOption(int id)
	{
		// Expects the menu saved by onCreateOptionsMenu, and an id that exists in favourite_menu.
		menu.findItem(id).setVisible(false);
	}

	private void showOption(int id)
	{
		menu.findItem(id).setVisible(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;

		inflater.inflate(R.menu.favourite_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_select:
				// When the fragment is detached, the tap is still reported as handled, but the
				// menu does not change.
				if (isAttached()) {
					if (mAdapter == null) {
						return false;
					}

					hideOption(R.id.action_select);
					showOption(R.id.action_cancel);
					mAdapter.enableSelectionMode();
				}
				return true;

			case R.id.action_cancel:
				if (mAdapter != null) {
					hideOption(R.id.action_cancel);
					showOption(R.id.action_select);
					mAdapter.disableSelectionMode();
					// The break leads to super, so a handled cancel returns whatever the parent
					// class returns; only a null adapter returns false.
					break;
				}
				return false;
		}
		return super.onOptionsItemSelected(item);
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
		return R.string.nav_bookmark;
	}

	@Override
	public boolean onBackButtonPressed() {
		// Returning true consumes the back press. The first press leaves selection mode and
		// restores the select action; the next press returns false.
		if(mAdapter.isSelectionMode()) {
			hideOption(R.id.action_cancel);
			showOption(R.id.action_select);
			mAdapter.disableSelectionMode();
			return true;
		}

		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hides the loader in case a favourites request is still running when the fragment is
		// destroyed.
		hideLoader();
	}
}

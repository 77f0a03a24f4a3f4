/*
 * Builds this screen's menu: getItems supplies ten items, each pairing a string resource with an
 * identifier, and onItemClicked maps each identifier to a screen switch or to a helper inherited
 * from AbstractOthersFragment. onCreateView inflates the fragment_others layout and binds
 * mRecyclerView before initRecyclerView runs.
 */
package com.allevex.android.ui.others;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;

import java.util.ArrayList;
import java.util.List;

public class OthersParentFragment extends AbstractOthersFragment {

	@BindView(R.id.other_recycler_view)
	protected RecyclerView mRecyclerView;

	public static OthersParentFragment newInstance() {
		OthersParentFragment fragment = new OthersParentFragment();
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_others, container, false);
		ButterKnife.bind(this, view);

		// Called only after ButterKnife.bind, since getRecyclerView hands back the bound field,
		// which is null before binding.
		initRecyclerView();

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// This callback runs only because onCreate calls setHasOptionsMenu(true).
		inflater.inflate(R.menu.empty_menu,menu);
	}

	@Override
	protected int getTitleResId() {
		return R.string.menu_others;
	}

	@Override
	protected boolean showToolbarBackButton() {
		return false;
	}

	@Override
	protected boolean showBottomNavigation() {
		return true;
	}

	@Override
	protected List<Item> getItems() {
		// Builds a fresh list on each call; every identifier added here has a matching case in
		// onItemClicked.
		List<Item> items = new ArrayList<>();

		items.add(new Item(R.string.other_profile, Item.PROFILE));
		items.add(new Item(R.string.other_payments_means, Item.CARDS));
		items.add(new Item(R.string.other_payments, Item.HISTORY));
		items.add(new Item(R.string.other_declare, Item.DECLARE));
		items.add(new Item(R.string.other_help, Item.FAQ));
		items.add(new Item(R.string.other_legal, Item.CGU));
		items.add(new Item(R.string.other_who, Item.ABOUT_US));
		items.add(new Item(R.string.other_contact_us, Item.CONTACT));
		items.add(new Item(R.string.other_abuse, Item.REPORT_ABUSE));
		items.add(new Item(R.string.other_logout, Item.DISCONNECT));

		return items;
	}

	@Override
	protected RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	@Override
	protected void onItemClicked(Item item) {
		// The first three cases push a new screen instance through the home activity, the rest
		// delegate to inherited helpers, and an unknown identifier falls to default and does
		// nothing.
		switch (item.getIdentifier()) {

			case Item.PROFILE:
				getHomeActivity().switchFragment(MyProfileParentFragment.newInstance(), true);
				break;

			case Item.CARDS:
				getHomeActivity().switchFragment(PaymentFragment.newInstance(), true);
				break;

			case Item.HISTORY:
				getHomeActivity().switchFragment(PaymentHistoryFragment.newInstance(), true);
				break;

			case Item.DECLARE:
				declare();
				break;

			case Item.FAQ:
				faq();
				break;

			case Item.CGU:
				cgu();
				break;

			case Item.ABOUT_US:
				aboutUs();
				break;

			case Item.CONTACT:
				contactUs();
				break;

			case Item.REPORT_ABUSE:
				report();
				break;

			case Item.DISCONNECT:
				logout();
				break;

			default:
				break;
		}
	}
}

/*
 * Builds the sitter's menu on the same fragment_others layout and base class as
 * OthersParentFragment. getItems lists ten entries, and onItemClicked sends each one to a screen
 * switch, an inherited helper or a toast. onCreateView calls ButterKnife.bind before
 * initRecyclerView, so mRecyclerView is already assigned when it runs.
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

public class OthersSitterFragment extends AbstractOthersFragment {

	@BindView(R.id.other_recycler_view)
	protected RecyclerView mRecyclerView;

	public static OthersSitterFragment newInstance() {
		OthersSitterFragment fragment = new OthersSitterFragment();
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

		initRecyclerView();

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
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
		// Of these ten identifiers, AVAILABLE is the only one without a case in onItemClicked.
		List<Item> items = new ArrayList<>();

		items.add(new Item(R.string.sitter_available, Item.AVAILABLE));
		items.add(new Item(R.string.other_profile, Item.PROFILE));
		items.add(new Item(R.string.nav_wallet, Item.WALLET));
		items.add(new Item(R.string.bank_iban, Item.IBAN));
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
		switch (item.getIdentifier()) {


			case Item.PROFILE:
				// Opens the sitter profile screen whose views are wired by
				// MyProfileSitterFragment_ViewBinding.
				getHomeActivity().switchFragment(MyProfileSitterFragment.newInstance(), true);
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

			case Item.WALLET:
				getHomeActivity().switchFragment(WalletFragment.newInstance(), true);
				break;
			// WALLET and IBAN appear only in this menu, not in OthersParentFragment.
			case Item.IBAN:
				// the IBAN screen requires a known birthday
				if(getHomeActivity().getAuthUser().getBirthday() != null) {
					getHomeActivity().switchFragment(IbanFragment.newInstance(), true);
				}
				else{
					// Without a birthday, only a toast with bank_access_iban is shown and no
					// screen is pushed.
					getHomeActivity().shortToast(getString(R.string.bank_access_iban));
				}
				break;

			// AVAILABLE and any other unmatched identifier reach this branch and are not acted on
			// in this method.
			default:
				break;
		}
	}
}

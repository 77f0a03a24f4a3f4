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

/**
 * Menu for parent accounts. Each item carries a numeric identifier that onItemClicked switches on.
 */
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

		initRecyclerView();

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// An empty menu means this screen adds no toolbar actions.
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
		// The second Item argument is the identifier, not the position. List order only sets
		// display order, and each identifier must match a case in onItemClicked.
		List<Item> items = new ArrayList<>();

		items.add(new Item(R.string.other_profile, 0));
		items.add(new Item(R.string.other_payments_means, 1));
		items.add(new Item(R.string.other_payments, 2));
		items.add(new Item(R.string.other_declare, 3));
		items.add(new Item(R.string.other_help, 4));
		items.add(new Item(R.string.other_legal, 5));
		items.add(new Item(R.string.other_who, 6));
		items.add(new Item(R.string.other_contact_us, 7));
		items.add(new Item(R.string.other_abuse, 8));
		items.add(new Item(R.string.other_logout, 9));

		return items;
	}

	@Override
	protected RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	@Override
	protected void onItemClicked(Item item) {
		// Identifiers 0 to 2 open new screens on top; the others call helpers from the base class.
		switch (item.getIdentifier()) {

			case 0:
				getHomeActivity().switchFragment(MyProfileParentFragment.newInstance(), true);
				break;

			case 1:
				getHomeActivity().switchFragment(PaymentFragment.newInstance(), true);
				break;

			case 2:
				getHomeActivity().switchFragment(PaymentHistoryFragment.newInstance(), true);
				break;

			case 3:
				declare();
				break;

			case 4:
				faq();
				break;

			case 5:
				cgu();
				break;

			case 6:
				aboutUs();
				break;

			case 7:
				contactUs();
				break;

			case 8:
				report();
				break;

			case 9:
				logout();
				break;

			// Identifiers with no case do nothing.
			default:
				break;
		}
	}
}

/*
 * Shows a screen where the user picks between a monthly subscription and none. Each button click
 * replaces the current screen with a SubscriptionSelectedFragment, passing SubscriptionFragment's
 * WITH or WITHOUT constant. The click methods only fire after onCreateView binds the inflated
 * layout through ButterKnife. The toolbar shows a back button and the nav_subscription title, and
 * the bottom navigation is hidden.
 */
package com.allevex.android.ui.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.ui.home.HomeFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubscriptionChoiceFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(SubscriptionChoiceFragment.class);

    @OnClick(R.id.subscription_button_monthly)
    void onSubscriptionClicked() {
        // WITH is passed for the monthly button, and WITHOUT is passed for the none button below.
        getHomeActivity().switchFragment(SubscriptionSelectedFragment.newInstance(SubscriptionFragment.WITH), true);
    }
    @OnClick(R.id.subscription_button_none)
    void onWithoutSubscriptionClicked() {
        getHomeActivity().switchFragment(SubscriptionSelectedFragment.newInstance(SubscriptionFragment.WITHOUT), true);
    }

    /**
     * The bundle is left empty, so onCreate finds arguments but has nothing to read from them.
     */
    public static SubscriptionChoiceFragment newInstance() {
        SubscriptionChoiceFragment fragment = new SubscriptionChoiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SubscriptionChoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscription_choice, container, false);
        // Binding must follow inflation because the generated binding looks up both buttons in
        // this view and attaches the click listeners to them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_subscription;
    }
}

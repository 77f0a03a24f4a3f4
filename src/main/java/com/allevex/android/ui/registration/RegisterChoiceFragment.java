/*
 * Two buttons choose the account type. ButterKnife.bind in onCreateView connects their @OnClick
 * handlers. Each handler pushes a RegisterFragment built for User.TYPE_PARENT or User.TYPE_SITTER
 * through the host activity's switchFragment. The remaining overrides set up the host's toolbar:
 * it is shown, with a back button and nav_signin as the title.
 */
package com.allevex.android.ui.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.realm.User;
import com.allevex.android.ui.accueil.AccueilFragment;

/**
 * Asks whether the new account is a parent's or a sitter's, then opens the registration screen for
 * that type (0 parent, 1 sitter).
 */
public class RegisterChoiceFragment extends AccueilFragment {

    /**
     * The bundle is empty but still set, so getArguments() is non-null for this fragment.
     */
    public static RegisterChoiceFragment newInstance() {
        RegisterChoiceFragment fragment = new RegisterChoiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_choice, container, false);
        // This must run on the inflated view before it is returned; without it the two buttons
        // have no click handlers.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.button_register_parent)
    void onRegisterParent() {
        getAccueilActivity().switchFragment(RegisterFragment.newInstance(User.TYPE_PARENT), true);
    }

    @OnClick(R.id.button_register_sitter)
    void onRegisterSitter() {
        getAccueilActivity().switchFragment(RegisterFragment.newInstance(User.TYPE_SITTER), true);
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_signin;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }
}

/*
 * Four buttons each start a way of inviting people. The contacts button pushes ContactsFragment
 * through the home activity. The e-mail and SMS buttons hand the strings invite_email_subject and
 * invite_message to the activity's sendEmail and sendSMS helpers. The share button builds an
 * ACTION_SEND text intent. ButterKnife.bind in onCreateView attaches the @OnClick handlers, so no
 * button responds before the view is created. The screen shows the back arrow and the bottom
 * navigation, with network_invite as its title.
 */
package com.allevex.android.ui.network;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.ui.home.HomeFragment;

/**
 * Ways to invite friends: pick phone contacts, or send the invitation text by e-mail, SMS or any
 * app that shares text.
 */
public class InviteFragment extends HomeFragment {

    public InviteFragment() {
        // Required empty public constructor
    }

    public static InviteFragment newInstance() {
        InviteFragment fragment = new InviteFragment();
        // An empty bundle is still attached, so getArguments() returns non-null for fragments
        // built here.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.network_button_contacts)
    void onContactClicked() {
        getHomeActivity().switchFragment(ContactsFragment.newInstance(), true);
    }

    /**
     * No recipient is filled in; the user picks them in the mail app.
     */
    @OnClick(R.id.network_button_email)
    void onSendEmailClicked() {
        getHomeActivity().sendEmail(new String[0], getString(R.string.invite_email_subject), getString(R.string.invite_message));
    }

    @OnClick(R.id.network_button_sms)
    void onSendSmsClicked() {
        getHomeActivity().sendSMS(getString(R.string.invite_message));
    }

    @OnClick(R.id.network_button_share)
    void onShareButtonClicked() {
        // The chooser shows the system picker every time, listing each app that accepts plain
        // text, with invite_share as its title. The subject and the text both travel as extras.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_message));
        startActivity(Intent.createChooser(intent, getString(R.string.invite_share)));
    }

    @Override
    protected int getTitleResId() {
        return R.string.network_invite;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return true;
    }
}

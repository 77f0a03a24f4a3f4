/*
 * Builds the user's network screen: counts of parent and sitter friends, rows for pending
 * invitations, and buttons that open the friend list or the invite screen. When the view is
 * created, the user type reported by the home activity picks either the parent or the sitter
 * manager, and that manager runs a friends request and an invitations request. The friends reply
 * fills the two count labels and is kept in mFriends for the friend-list buttons. Each invitations
 * reply appends one inflated row per invitation to mInvitationContainer. The accept and refuse
 * icons on a row send that row's id back to the matching manager, and each success calls
 * updateView, which clears the rows and repeats both requests.
 */
package com.allevex.android.ui.network;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.FriendDto;
import com.allevex.android.network.dto.InvitationDto;
import com.allevex.android.network.dto.WaitingResponseDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.home.HomeFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Relies on inherited helpers (getHomeActivity, isAttached, showLoader, hideLoader, getUserId) for
 * the host activity, the signed-in user and the loader, and overrides the title, back-button and
 * bottom-navigation hooks.
 */
public class NetworkFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(NetworkFragment.class);

    /**
     * These bound views are package-private so that NetworkFragment_ViewBinding, in the same
     * package, can assign them. They are null before binding and after unbind.
     */
    @BindView(R.id.invitation_list_container)
    LinearLayout mInvitationContainer;
    @BindView(R.id.invitation_nb_parent)
    TextView mNbParent;
    @BindView(R.id.invitation_nb_sitter)
    TextView mNbSitter;

    /**
     * Holds the last friends reply received while attached. It stays null until the first friends
     * request succeeds, and both friend-list buttons do nothing while it is null.
     */
    private FriendDto mFriends;

    @OnClick(R.id.show_parent_friend)
    void onShowParentFriend() {
        // Friends are not loaded yet
        if (mFriends == null) {
            return;
        }
        // Hands the whole friends payload to FriendsFragment with 0, where the sitter button
        // passes 1. The second argument is what tells the two entry points apart.
        getHomeActivity().switchFragment(FriendsFragment.newInstance(mFriends.getFriends(), 0), true);
    }

    @OnClick(R.id.show_sitter_friend)
    void onShowSitterFriend() {
        // Friends are not loaded yet
        if (mFriends == null) {
            return;
        }
        getHomeActivity().switchFragment(FriendsFragment.newInstance(mFriends.getFriends(), 1), true);
    }

    @OnClick(R.id.invitation_button_invite)
    void onInviteClicked() {
        getHomeActivity().switchFragment(InviteFragment.newInstance(), true);
    }

    /**
     * The arguments bundle is left empty, and onCreate reads nothing from it.
     */
    public static NetworkFragment newInstance() {
        final NetworkFragment fragment = new NetworkFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and empty_menu replaces any menu items for
        // this screen.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_network, container, false);
        // Binding happens before the requests are sent because their callbacks and the fill
        // methods write into the bound views.
        ButterKnife.bind(this, view);
        // A user type other than parent or sitter sends no request, so the labels and list keep
        // whatever the layout defines.
        switch (getHomeActivity().getType()) {
            case User.TYPE_PARENT:
                getParentFriends();
                getParentInvitations();
                break;
            case User.TYPE_SITTER:
                getSitterFriends();
                getSitterInvitations();
                break;
        }
        return view;
    }

    // -----------------------------------
    // Parent Request
    // -----------------------------------

    public void getParentFriends() {
        // Each request needs the home activity to build its manager, so nothing is sent while the
        // fragment is detached.
        if (isAttached()) {
            showLoader();
            final ParentManager parentManager = new ParentManager(getHomeActivity());
            parentManager.getFriends(getUserId(), new IRequestListener<FriendDto>() {
                @Override
                public void onSuccess(FriendDto result) {
                    // The loader is hidden before the attachment check here, so it is hidden even
                    // if the reply arrives after detachment.
                    hideLoader();
                    if (isAttached()) {
                        mFriends = result;
                        // Each label is the localized title, " : ", and the list size. For
                        // example, two parents and five sitters give "<parents title> : 2" and
                        // "<sitters title> : 5".
                        mNbParent.setText(getString(R.string.network_friends_parents) + " : " + result.getFriends().getParents().size());
                        mNbSitter.setText(getString(R.string.sitting_sitters) + " : " + result.getFriends().getSitters().size());
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    hideLoader();
                    // On failure the error message is only logged, and the labels and mFriends
                    // keep their previous values.
                    log.error("error " + error.getMErrorMessage());
                }
            });
        }
    }

    public void getParentInvitations() {
        if (isAttached()) {
            showLoader();
            final ParentManager parentManager = new ParentManager(getHomeActivity());
            parentManager.getInvitations(getUserId(), new IRequestListener<InvitationDto>() {
                @Override
                public void onSuccess(InvitationDto result) {
                    hideLoader();
                    // Rows for invitations awaiting the other side's answer are appended first,
                    // then rows awaiting this user's answer. The container is not cleared here;
                    // updateView clears it before re-requesting, so calling this method on its own
                    // appends duplicate rows.
                    for (WaitingResponseDto waitingResponseDto : result.getWaitingForAResponse()) {
                        fillWaitingForAResponse(waitingResponseDto);
                    }
                    for (WaitingResponseDto waitingResponseDto : result.getWaitingForMyResponse()) {
                        fillWaitingForMyResponse(waitingResponseDto);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    hideLoader();
                }
            });
        }
    }

    // -----------------------------------
    // Sitter Request
    // -----------------------------------

    public void getSitterFriends() {
        if (isAttached()) {
            showLoader();
            final SitterManager sitterManager = new SitterManager(getHomeActivity());
            sitterManager.getFriends(getUserId(), new IRequestListener<FriendDto>() {
                @Override
                public void onSuccess(FriendDto result) {
                    // In the sitter variant the loader is hidden only when the fragment is still
                    // attached, on success and on error alike.
                    if (isAttached()) {
                        hideLoader();
                        mFriends = result;
                        mNbParent.setText(getString(R.string.network_friends_parents) + " : " + mFriends.getFriends().getParents().size());
                        mNbSitter.setText(getString(R.string.sitting_sitters) + " : " + mFriends.getFriends().getSitters().size());
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }

    public void getSitterInvitations() {
        if (isAttached()) {
            showLoader();
            final SitterManager sitterManager = new SitterManager(getHomeActivity());
            sitterManager.getInvitations(getUserId(), new IRequestListener<InvitationDto>() {
                @Override
                public void onSuccess(InvitationDto result) {
                    if (isAttached()) {
                        hideLoader();
                        for (WaitingResponseDto waitingResponseDto : result.getWaitingForAResponse()) {
                            fillWaitingForAResponse(waitingResponseDto);
                        }
                        for (WaitingResponseDto waitingResponseDto : result.getWaitingForMyResponse()) {
                            fillWaitingForMyResponse(waitingResponseDto);
                        }
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }

    /**
     * Both fill methods inflate with a null parent, so the row root's own layout_* attributes are
     * not applied until addView attaches it to the container.
     */
    public void fillWaitingForAResponse(WaitingResponseDto waitingResponseDto) {
        if (isAttached()) {
            final View mLayoutInvitation = ((LayoutInflater) getHomeActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_item_waiting_for_a_response, null);
            final TextView name = (TextView) mLayoutInvitation.findViewById(R.id.name);

            // If both a sitter target and a parent target are set, the parent's name wins because
            // it is written last. If neither is set, the layout's default text stays.
            if (waitingResponseDto.getSitterTarget() != null) {
                name.setText(waitingResponseDto.getSitterTarget().getFullName());
            }

            if (waitingResponseDto.getParentTarget() != null) {
                name.setText(waitingResponseDto.getParentTarget().getFullName());
            }

            mInvitationContainer.addView(mLayoutInvitation);
        }
    }

    /**
     * Builds an incoming-invitation row with refuse and accept icons. The name comes from the
     * sender fields getSitter and getParent, not from the target fields used for outgoing rows.
     */
    public void fillWaitingForMyResponse(WaitingResponseDto waitingResponseDto) {
        if (isAttached()) {

            final View mLayoutInvitation = ((LayoutInflater) getHomeActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_item_waiting_for_my_response, null);
            final TextView name = (TextView) mLayoutInvitation.findViewById(R.id.name);

            if (waitingResponseDto.getSitter() != null) {
                name.setText(waitingResponseDto.getSitter().getFullName());
            }

            if (waitingResponseDto.getParent() != null) {
                name.setText(waitingResponseDto.getParent().getFullName());
            }

            final ImageView mIconRefuse = (ImageView) mLayoutInvitation.findViewById(R.id.icon_refuse);
            final ImageView mIconAccept = (ImageView) mLayoutInvitation.findViewById(R.id.icon_accept);

            // The invitation id is stored as a tag on both icons and read back through toString
            // and Long.parseLong. For example, an id of 42 becomes the string "42" and then 42L,
            // so the id's string form must be a plain decimal long.
            mIconRefuse.setTag(waitingResponseDto.getId());
            mIconAccept.setTag(waitingResponseDto.getId());
            mIconRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user type is read when the icon is clicked, not when the row is built. A
                    // type other than parent or sitter makes the click do nothing.
                    switch (getHomeActivity().getType()) {
                        case User.TYPE_PARENT:
                            parentRefuseInvitation(Long.parseLong(v.getTag().toString()));
                            break;
                        case User.TYPE_SITTER:
                            sitterRefuseInvitation(Long.parseLong(v.getTag().toString()));
                            break;
                    }
                }
            });

            mInvitationContainer.addView(mLayoutInvitation);

            mIconAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (getHomeActivity().getType()) {
                        case User.TYPE_PARENT:
                            parentAcceptInvitation(Long.parseLong(v.getTag().toString()));
                            break;
                        case User.TYPE_SITTER:
                            sitterAcceptInvitation(Long.parseLong(v.getTag().toString()));
                            break;
                    }
                }
            });

        }
    }

    /**
     * Clears every invitation row and reruns both requests for the current user type. The count
     * labels are not cleared but are overwritten when the friends reply arrives.
     */
    public void updateView() {
        if (isAttached()) {
            mInvitationContainer.removeAllViews();
            switch (getHomeActivity().getType()) {
                case User.TYPE_PARENT:
                    getParentFriends();
                    getParentInvitations();
                    break;
                case User.TYPE_SITTER:
                    getSitterFriends();
                    getSitterInvitations();
                    break;
            }
        }
    }

    /**
     * Sends the accept request. The FriendDto in the reply is ignored; on success the whole screen
     * is reloaded through updateView instead of editing the row. On error the row remains, so the
     * user can try again.
     */
    public void parentAcceptInvitation(long invitationId) {
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity()).acceptInvitation(getUserId(), invitationId, new IRequestListener<FriendDto>() {
                @Override
                public void onSuccess(FriendDto result) {
                    if (isAttached()) {
                        hideLoader();
                        updateView();
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }

    /**
     * Works like parentAcceptInvitation but sends the refuse request. A successful refusal removes
     * the row only through the full reload in updateView.
     */
    public void parentRefuseInvitation(long invitationId) {
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity()).refuseInvitation(getUserId(), invitationId, new IRequestListener<FriendDto>() {
                @Override
                public void onSuccess(FriendDto result) {
                    if (isAttached()) {
                        hideLoader();
                        updateView();
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }

    /**
     * Works like the parent variant but goes through SitterManager, and also reloads the screen on
     * success.
     */
    public void sitterAcceptInvitation(long invitationId) {
        if (isAttached()) {
            showLoader();
            new SitterManager(getHomeActivity()).acceptInvitation(getUserId(), invitationId, new IRequestListener<FriendDto>() {
                @Override
                public void onSuccess(FriendDto result) {
                    if (isAttached()) {
                        hideLoader();
                        updateView();
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }

    /**
     * Sitter counterpart of parentRefuseInvitation, with the same reload on success and the loader
     * hidden only while attached.
     */
    public void sitterRefuseInvitation(long invitationId) {
        if (isAttached()) {
            showLoader();
            new SitterManager(getHomeActivity()).refuseInvitation(getUserId(), invitationId, new IRequestListener<FriendDto>() {
                @Override
                public void onSuccess(FriendDto result) {
                    if (isAttached()) {
                        hideLoader();
                        updateView();
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // empty_menu is inflated into the menu on every call, because setHasOptionsMenu(true) was
        // set in onCreate.
        inflater.inflate(R.menu.empty_menu, menu);
    }

    /**
     * The title, the absent back button and the visible bottom navigation are supplied to
     * HomeFragment through these three overrides.
     */
    @Override
    protected int getTitleResId() {
        return R.string.network_friends;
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

/*
 * Shows a person's friends or common friends as a vertical list. A factory stores either a Friend
 * with a caller-chosen type or a CommonFriendsDto with type 3 in the arguments; onCreate reads
 * them back, and onCreateView builds a FriendListAdapter with that type and fills its parent and
 * sitter lists accordingly. Row taps open a sitter's profile and chat taps open a chat room for
 * the tapped person's id, both through the home activity.
 */
package com.allevex.android.ui.network;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;
import com.allevex.android.network.dto.CommonFriendsDto;
import com.allevex.android.network.dto.Friend;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.common.ProfileSitterFragment;
import com.allevex.android.ui.home.HomeFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FriendsFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger ( FriendsFragment.class );

    /**
     * Argument keys shared by the factories and onCreate.
     */
    public static final String EXTRA_FRIENDS = "friends";
    public static final String EXTRA_TYPE = "type";
    protected Friend mFriends;
    protected CommonFriendsDto mCommonFriends;
    protected int mType;
    private RecyclerView.LayoutManager mLinearLayoutManager;
    private FriendListAdapter mAdapter;

    @BindView(R.id.candidat_recyclerview)
    RecyclerView mList;



    /**
     * The type is handed unchanged to FriendListAdapter: 0 lists parents, 1 lists sitters.
     */
    public static FriendsFragment newInstance(Friend friends, int type) {
        FriendsFragment fragment = new FriendsFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FRIENDS, friends);
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 3 marks the mixed list; onCreate relies on it to cast the stored object as
     * CommonFriendsDto.
     */
    public static FriendsFragment newInstance(CommonFriendsDto friends) {
        FriendsFragment fragment = new FriendsFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_FRIENDS, friends);
        args.putInt(EXTRA_TYPE, 3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mType = getArguments().getInt(EXTRA_TYPE);
            // The cast must match the factory used: type 3 holds a CommonFriendsDto, every other
            // type a Friend. Without arguments mType stays 0 and mFriends stays null.
            if (mType == 3) {
                mCommonFriends = (CommonFriendsDto) getArguments().getSerializable(EXTRA_FRIENDS);
            } else {
                mFriends = (Friend) getArguments().getSerializable(EXTRA_FRIENDS);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_candidate, container, false);
        ButterKnife.bind(this, view);

        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new FriendListAdapter(getHomeActivity(), mType);
        mList.setAdapter(mAdapter);


        // Any type other than 0 or 1 reads from mCommonFriends, which onCreate sets only for type
        // 3.
        if(mType == 0) {
            log.error("ADD ALL PARENTS");
           mAdapter.addAllParents(mFriends.getParents());
        }
        else if(mType ==  1) {
            mAdapter.addAllSitters(mFriends.getSitters());

        }
        else {
            // Parents go in before sitters, matching the adapter's mixed order.
            mAdapter.addAllParents(mCommonFriends.getParents());
            mAdapter.addAllSitters(mCommonFriends.getSitters());

        }
        mAdapter.setMClickUserListener(new FriendListAdapter.OnClickUserListener() {
            @Override
            public void onItemClick(int position) {
                // Only the sitters-only list opens a profile; row taps in other lists do nothing.
                if(mType == 1) {
                    getHomeActivity().switchFragment(ProfileSitterFragment.newInstance(mAdapter.getItemSitter(position), false), true);
                }
            }

            @Override
            public void onChatClick(int position) {
                // The row's kind picks the list: sitters in type 1, parents in type 0, and in the
                // mixed list the sitters that follow the parents.
                if(mType == 1 || (mType == 3 && position >= mCommonFriends.getParents().size())) {
                    // In the mixed list the parent count is subtracted: with 2 parents, position 3
                    // opens the chat with sitter index 1.
                    getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapter.getItemSitter(mType == 1 ? position : position - mCommonFriends.getParents().size()).getId()), true);
                }
                else {
                    // Reached for parents-only rows; mixed-list parent rows hide their chat icon.
                    getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapter.getItemParent(position).getId()), true);
                }
            }
        });
        return view;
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
        // Only type 0 gets the parents title; sitters and mixed lists share the sitters title.
        return mType == 0 ? R.string.network_friends_parents : R.string.nav_sitters;
    }
}

/*
 * Shows the signed-in user's chat channels and opens a room when one is tapped. The adapter is
 * created with getAuthUser().getType(), which decides whose name and avatar each row shows.
 * getChannels chooses ParentManager or SitterManager from getHomeActivity().getType(). It appends
 * the returned channels to the adapter, or reveals the empty panel when there are none. A
 * complete-profile click leads to MyProfileParentFragment, and the options menu is filled from an
 * empty menu resource.
 */
package com.allevex.android.ui.chat;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ChannelDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.ui.others.MyProfileParentFragment;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * The type Chat fragment.
 */
@Slf4j
public class ChatFragment extends HomeFragment {

    /**
     * This adapter is filled only by getChannels; the item listener reads back from it by
     * position.
     */
    public ChannelListAdapter mAdapter;
    @BindView(R.id.channel_recycler_view)
    protected RecyclerView mList;

    /**
     * This panel is only ever made visible, when a load returns zero channels.
     */
    @BindView(R.id.empty)
    protected RelativeLayout mEmpty;

    private RecyclerView.LayoutManager mLinearLayoutManager;

    /**
     * Instantiates a new Chat fragment.
     */
    public ChatFragment() {
        // Required empty public constructor
    }

    /**
     * New instance chat fragment.
     *
     * @return the chat fragment
     */
    public static ChatFragment newInstance() {
        // The Bundle is empty, so getArguments() is non-null but carries no values.
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.complete_profile)
    void completeProfile() {
        // Switches to MyProfileParentFragment when the bound complete_profile view is clicked.
        getHomeActivity().switchFragment(MyProfileParentFragment.newInstance(), true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without setHasOptionsMenu(true), onCreateOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);

        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        // The type passed here makes a parent user see each channel's sitter, and any other type
        // see its parent.
        mAdapter = new ChannelListAdapter(getHomeActivity(), getHomeActivity().getAuthUser().getType());

        mAdapter.setMClickListener(new ChannelListAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                // The whole ChannelDto is passed to RoomFragment, whereas the booking lists pass
                // only a parent id.
                getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapter.getItem(position)), true);
            }
        });

        mList.setAdapter(mAdapter);

        // The first load runs on every view creation.
        getChannels();

        return view;
    }


    /**
     * Loads the user's channels through the manager that matches the user type. For example, 0
     * channels makes mEmpty visible; 4 channels are added to the adapter after any rows it already
     * holds.
     */
    public void getChannels() {
        if (isAttached()) {

            showLoader();

            // Parents and sitters fetch channels from different managers, which share the same
            // getChannels signature.
            if (getHomeActivity().getType() == User.TYPE_PARENT) {
                ParentManager manager = new ParentManager(getHomeActivity());
                manager.getChannels(getUserId(), new IRequestListener<List<ChannelDto>>() {
                    @Override
                    public void onSuccess(List<ChannelDto> result) {
                        if (isAttached()) {
                            hideLoader();
                            // The empty panel is only shown here and never hidden, and the adapter
                            // is left untouched in this case.
                            if (result.size() == 0) {
                                mEmpty.setVisibility(View.VISIBLE);

                            } else {
                                mAdapter.addAll(result);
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

            } else {
                SitterManager manager = new SitterManager(getHomeActivity());
                manager.getChannels(getUserId(), new IRequestListener<List<ChannelDto>>() {
                    @Override
                    public void onSuccess(List<ChannelDto> result) {
                        // The sitter branch hides the loader on both outcomes like the parent
                        // branch, and its onError also logs the error message.
                        hideLoader();
                        if (result.size() == 0) {
                            mEmpty.setVisibility(View.VISIBLE);
                        } else {

                            mAdapter.addAll(result);
                        }

                    }

                    @Override
                    public void onError(NetworkError error) {
                        hideLoader();
                        log.error("error " + error.getMErrorMessage());

                    }
                });
            }
        }


    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.empty_menu, menu);

    }

    /**
     * These overrides configure the HomeFragment chrome: the chat title, no back button, and a
     * visible bottom navigation.
     */
    @Override
    protected int getTitleResId() {
        return R.string.menu_chat;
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

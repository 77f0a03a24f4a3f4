/*
 * Shows the candidates who applied to one sitting as a vertical list, and lets the user open a
 * candidate's profile, open a chat room with them, or confirm them. The sitting travels as a
 * serializable argument: newInstance stores it, onCreate reads it back, and onCreateView fills the
 * adapter from it once. Row taps reach this fragment through the SitterListAdapter click listener
 * with an adapter position, which is turned back into a candidate. Confirming calls the sitting
 * service, shows a toast and leaves the screen on success.
 */
package com.allevex.android.ui.common;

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
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.home.HomeFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CandidateFragment extends HomeFragment {

    /**
     * Bundle key shared by newInstance, which writes the sitting, and onCreate, which reads it.
     */
    public static final String EXTRA_SITTING = "sitting";
    private static final Logger log = LoggerFactory.getLogger(CandidateFragment.class);

    @BindView(R.id.candidat_recyclerview) RecyclerView mList;

    private SitterListAdapter mAdapter;
    /**
     * Stays null when the arguments lack the sitting, and onCreateView would then throw on
     * getCandidates, so create this fragment through newInstance.
     */
    protected SittingDto mSitting;
    private RecyclerView.LayoutManager mLinearLayoutManager;


    /**
     * Putting the sitting in the arguments rather than a field lets it come back when the system
     * recreates the fragment from its arguments.
     */
    public static CandidateFragment newInstance(SittingDto sitting) {
        CandidateFragment fragment = new CandidateFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTING, sitting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_candidate, container, false);
        ButterKnife.bind(this, view);

        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new SitterListAdapter(getHomeActivity(), SitterListAdapter.TYPE_CANDIDAT_PENDING);
        mList.setAdapter(mAdapter);

        // The list is filled once from the sitting passed in. Nothing here refetches candidates,
        // so later changes on the server do not appear until the screen is rebuilt.
        mAdapter.addAll(mSitting.getCandidates());

        mAdapter.setMClickSitterListener(new SitterListAdapter.OnClickSitterListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter, which holds the candidates in the order
                // getCandidates returned them. The sitting is passed along with the profile.
                getHomeActivity().switchFragment(ProfileSitterFragment.newInstance(mAdapter.getItem(position), true, mSitting), true);
            }

            @Override
            public void onConfirmClick(int position) {
                confirm(position);
            }

            @Override
            public void onChatClick(int position) {
                // The room is chosen by the tapped candidate's id, not by the sitting's id.
                if (getHomeActivity().getType() == User.TYPE_PARENT) {
                    getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapter.getItem(position).getId()), true);
                } else {
                    getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapter.getItem(position).getId()), true);
                }
            }
        });

        return view;
    }

    /**
     * Sends the sitting id, the current user id and the chosen candidate's id to confirmSitter.
     * The loader stays up until one of the callbacks runs. On error only the loader is hidden, so
     * the list stays and the user can try again.
     */
    public void confirm(int position) {
        if (isAttached()) {
            showLoader();
            new SittingManager(getHomeActivity()).confirmSitter(mSitting.getId(), getUserId(), mAdapter.getItem(position).getId(), new IRequestListener<SittingDto>() {
                @Override
                public void onSuccess(SittingDto result) {
                    // The reply can arrive after the fragment has been detached, so attachment is
                    // checked again before touching the activity or views.
                    if (isAttached()) {
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.sitting_candidate_confirm));
                        // Leaving through onBackPressed returns the user to the previous screen
                        // once the confirmation is accepted.
                        getHomeActivity().onBackPressed();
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
     * Screen chrome for this page: toolbar back button on, bottom navigation on, and the
     * nav_bbsitters title.
     */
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
        return R.string.nav_bbsitters;
    }
}

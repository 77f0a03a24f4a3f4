/*
 * Lists sitting proposals offered to the signed-in sitter and lets the sitter accept or decline
 * each one. getSittingProposals loads them through SitterManager.getSittingProposals, both at view
 * creation and on pull-to-refresh, and replaces the adapter's contents. Confirm calls
 * SittingManager.applySitting and refuse calls SitterManager.refuseProposal with the id of the
 * tapped proposal. On success, each removes that row and reloads the list. Every showLoader() is
 * matched by hideLoader() on both success and error, and callbacks touch views only after
 * isAttached() is true.
 */
package com.allevex.android.ui.booking;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.allevex.android.network.dto.NoParsingObjectDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * The type Sittings proposals fragment.
 */
@Slf4j
public class SittingsProposalsFragment extends HomeFragment {


    /**
     * Positions reported by the click listener index into this adapter, so it must not be replaced
     * while requests that use those positions are pending.
     */
    public SittingsSitterListAdapter mAdapter;
    @BindView(R.id.sitting_recyclerview)
    RecyclerView mList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView.LayoutManager mLinearLayoutManager;

    /**
     * Instantiates a new Sittings proposals fragment.
     */
    public SittingsProposalsFragment() {
        // Required empty public constructor
    }

    /**
     * New instance sittings proposals fragment.
     *
     * @return the sittings proposals fragment
     */
    public static SittingsProposalsFragment newInstance() {
        // The Bundle is empty, so getArguments() is non-null but carries no values.
        SittingsProposalsFragment fragment = new SittingsProposalsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }


    }


    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sittings_proposals_tab, container, false);
        // Binding must precede any use of mList and mSwipeRefreshLayout.
        ButterKnife.bind(this, view);


        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        // TYPE_PROPOSALS puts the shared adapter into proposals mode, whose rows raise confirm and
        // refuse clicks.
        mAdapter = new SittingsSitterListAdapter(getHomeActivity(), SittingsSitterListAdapter.TYPE_PROPOSALS);

        mList.setAdapter(mAdapter);

        mAdapter.setMClickSittingListener(new SittingsSitterListAdapter.OnClickSittingListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCancelClick(int position) {

            }

            @Override
            public void onConfirmClick(int position) {

                // The position is read here, while it still matches the tapped row;
                // confirmProposal builds its request from it synchronously.
                confirmProposal(position);

            }

            @Override
            public void onRefuseClick(int position) {

                refuseProposal(position);

            }

            @Override
            public void onChatClick(int position) {
                // The chat room is opened by the proposal's parent id.
                getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapter.getItem(position).getParentId()), true);
            }
        });

        // Pulling down reruns the full proposals load.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSittingProposals();
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getHomeActivity(), R.color.red));

        // The first load runs on every view creation.
        getSittingProposals();


        return view;
    }

    /**
     * Accepts the proposal at the given position by applying the current user to that sitting,
     * with an empty string as the third argument. The position is final because the success
     * callback reuses it to remove the row. If the request fails, only the loader is hidden and
     * the row stays.
     */
    public void confirmProposal(final int position) {

        if (isAttached()) {

            showLoader();

            SittingManager manager = new SittingManager(getHomeActivity());
            // The sitting id is resolved before the request, so later changes to the list do not
            // alter which sitting is applied.
            manager.applySitting(mAdapter.getItem(position).getId(), getUserId(), "", new IRequestListener<SittingDto>() {
                @Override
                public void onSuccess(SittingDto result) {

                    if (isAttached()) {

                        hideLoader();
                        // Removing the row first updates the screen at once; the reload that
                        // follows then replaces the rows with the server's list.
                        mAdapter.remove(position);
                        getSittingProposals();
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
     * Declines the proposal at the given position. It mirrors confirmProposal, but refuseProposal
     * takes the user id first and the sitting id second, the reverse of applySitting's order.
     */
    public void refuseProposal(final int position) {

        if (isAttached()) {

            showLoader();

            SitterManager manager = new SitterManager(getHomeActivity());
            manager.refuseProposal(getUserId(), mAdapter.getItem(position).getId(), new IRequestListener<NoParsingObjectDto>() {
                @Override
                public void onSuccess(NoParsingObjectDto result) {

                    if (isAttached()) {

                        hideLoader();
                        // As in confirmProposal, the row goes immediately and the reload
                        // reconciles the list with the server.
                        mAdapter.remove(position);
                        getSittingProposals();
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
     * Shows both the full-screen loader and the refresh spinner, then fetches proposals for
     * getUserId(). On success both indicators stop and the adapter is cleared and refilled; for
     * example, 2 results leave exactly 2 rows. On error both indicators stop and the rows are
     * kept.
     */
    public void getSittingProposals() {
        if (isAttached()) {

            showLoader();

            mSwipeRefreshLayout.setRefreshing(true);

            SitterManager manager = new SitterManager(getHomeActivity());
            manager.getSittingProposals(getUserId(), new IRequestListener<List<SittingDto>>() {
                @Override
                public void onSuccess(List<SittingDto> result) {

                    if (isAttached()) {

                        hideLoader();
                        mSwipeRefreshLayout.setRefreshing(false);

                        // Clearing first makes an empty result empty the list, so withdrawn or
                        // expired proposals leave it.
                        mAdapter.clear();
                        if (result.size() != 0) {
                            mAdapter.addAll(result);

                        }
                    }

                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) {
                        hideLoader();
                        // The spinner must be stopped here too, or a failed pull-to-refresh would
                        // keep spinning.
                        mSwipeRefreshLayout.setRefreshing(false);

                    }

                }
            });
        }

    }


    /**
     * These overrides configure the HomeFragment chrome: the sittings title, no back button, and a
     * visible bottom navigation.
     */
    @Override
    protected int getTitleResId() {

        return R.string.nav_sittings;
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

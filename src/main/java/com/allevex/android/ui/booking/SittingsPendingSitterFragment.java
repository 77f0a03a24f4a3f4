/*
 * Shows the signed-in sitter's pending sittings in a pull-to-refresh list. onCreateView binds the
 * views, sets up the adapter in pending mode and calls getSittingApplied, which is also the
 * swipe-refresh handler. getSittingApplied fetches through SitterManager.getSittingPending and
 * switches between the empty and non-empty panels. Row taps open the sitting detail screen, and
 * chat taps open the room for the sitting's parent. Each network callback rechecks isAttached()
 * before touching views, because the answer arrives after the request was sent.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.common.SittingDetailFragment;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * The type Sittings pending sitter fragment.
 */
@Slf4j
public class SittingsPendingSitterFragment extends HomeFragment {


    /**
     * Filled only by getSittingApplied; the click listener uses it to turn a tapped position back
     * into its SittingDto.
     */
    public SittingsSitterListAdapter mAdapter;
    @BindView(R.id.sitting_recyclerview)
    RecyclerView mList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Vertical, non-reversed list layout, created anew on every view creation.
     */
    private RecyclerView.LayoutManager mLinearLayoutManager;

    /**
     * mEmpty and mNotEmpty are toggled together, so after a successful load exactly one of them is
     * visible.
     */
    @BindView(R.id.empty)
    RelativeLayout mEmpty;

    @BindView(R.id.not_empty)
    RelativeLayout mNotEmpty;

    /**
     * Instantiates a new Sittings pending sitter fragment.
     */
    public SittingsPendingSitterFragment() {
        // Required empty public constructor
    }

    /**
     * New instance sittings pending sitter fragment.
     *
     * @return the sittings pending sitter fragment
     */
    public static SittingsPendingSitterFragment newInstance() {
        // The Bundle is empty, so getArguments() is non-null but carries no values.
        SittingsPendingSitterFragment fragment = new SittingsPendingSitterFragment();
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
        View view = inflater.inflate(R.layout.fragment_sittings_pending_sitter_tab, container, false);
        // Binding must come first: mList, mSwipeRefreshLayout, mEmpty and mNotEmpty stay null
        // until this call.
        ButterKnife.bind(this, view);


        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        // TYPE_PENDING puts the shared sitter list adapter into its pending-sittings mode.
        mAdapter = new SittingsSitterListAdapter(getHomeActivity(), SittingsSitterListAdapter.TYPE_PENDING);

        mList.setAdapter(mAdapter);

        mAdapter.setMClickSittingListener(new SittingsSitterListAdapter.OnClickSittingListener() {
            @Override
            public void onItemClick(int position) {

                // The position indexes the adapter's current contents, and the SittingDto found
                // there is handed to the detail screen.
                getHomeActivity().switchFragment(SittingDetailFragment.newInstance(mAdapter.getItem(position)), true);

            }

            @Override
            public void onCancelClick(int position) {

            }

            @Override
            public void onConfirmClick(int position) {

            }

            @Override
            public void onRefuseClick(int position) {

            }

            @Override
            public void onChatClick(int position) {
                // The chat room is opened by the sitting's parent id, not by the sitting id.
                getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapter.getItem(position).getParentId()), true);

            }
        });

        // Pulling down runs the same load as the first display.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSittingApplied();
            }
        });

        // Colours the refresh spinner with the app's red colour resource.
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getHomeActivity(), R.color.red));

        // Loads on every view creation, so the list is fetched again whenever the view is rebuilt.
        getSittingApplied();


        return view;
    }


    /**
     * Starts the spinner, requests pending sittings for getUserId(), and stops the spinner on
     * either outcome. For example, with 0 results the empty panel is shown; with 3 results the
     * list panel is shown and the adapter holds exactly those 3. On error only the spinner stops,
     * and the panels and list keep their previous state.
     */
    public void getSittingApplied() {
        // When the fragment is not attached, nothing runs and the spinner is not started.
        if (isAttached()) {

            mSwipeRefreshLayout.setRefreshing(true);

            SitterManager manager = new SitterManager(getHomeActivity());
            manager.getSittingPending(getUserId(), new IRequestListener<List<SittingDto>>() {
                @Override
                public void onSuccess(List<SittingDto> result) {

                    // This is checked again because the fragment may have been detached while the
                    // request was in flight.
                    if (isAttached()) {

                        mSwipeRefreshLayout.setRefreshing(false);
                        if (result.size() == 0) {
                            mEmpty.setVisibility(View.VISIBLE);
                            mNotEmpty.setVisibility(View.GONE);
                        } else {
                            mEmpty.setVisibility(View.GONE);
                            mNotEmpty.setVisibility(View.VISIBLE);
                            // Clearing before addAll makes a refresh replace the rows instead of
                            // appending duplicates.
                            mAdapter.clear();
                            mAdapter.addAll(result);

                        }
                    }

                }

                @Override
                public void onError(NetworkError error) {

                    if (isAttached()) {
                        // On failure the previously shown content is left as it was.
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

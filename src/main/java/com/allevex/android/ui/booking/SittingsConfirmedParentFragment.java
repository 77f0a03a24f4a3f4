/*
 * Shows a parent's sittings in two swipe-to-refresh lists, one confirmed and one ongoing, with two
 * buttons that switch which list is visible. onCreateView binds the views, gives each RecyclerView
 * a vertical layout manager and its own SittingsParentListAdapter, wires the refresh gestures and
 * row click listeners, then starts the confirmed load. Each load turns on that list's spinner,
 * asks ParentManager for the user's sittings, and on success clears the matching adapter before
 * filling it. Row clicks open a chat room, place a call, open validation for an ongoing sitting,
 * or cancel a sitting through SittingManager.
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
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The three overrides at the end supply HomeFragment with the title, toolbar and bottom navigation
 * settings for this screen.
 */
public class SittingsConfirmedParentFragment extends HomeFragment {
    private static final Logger log = LoggerFactory.getLogger(SittingsConfirmedParentFragment.class);

    /**
     * The six view fields below are filled by ButterKnife.bind in onCreateView; each id must exist
     * in the inflated layout with a matching type, or binding throws.
     */
    @BindView(R.id.sitting_confirmed_recyclerview)
    protected RecyclerView mListConfirmed;

    @BindView(R.id.sitting_ongoing_recyclerview)
    protected RecyclerView mListOngoing;

    @BindView(R.id.swipe_refresh_layout_confirmed)
    protected SwipeRefreshLayout mSwipeRefreshLayoutConfirmed;

    @BindView(R.id.swipe_refresh_layout_ongoing)
    protected SwipeRefreshLayout mSwipeRefreshLayoutOngoing;

    @BindView(R.id.button_ongoing)
    protected Button mButtonOngoing;

    @BindView(R.id.button_confirmed)
    protected Button mButtonConfirmed;

    /**
     * Each RecyclerView gets its own layout manager, created in onCreateView, because one manager
     * cannot serve two lists.
     */
    private RecyclerView.LayoutManager mLinearLayoutManagerConfirmed;

    private RecyclerView.LayoutManager mLinearLayoutManagerOngoing;

    /**
     * Tracks the shown tab. onCreateView resets it to true to match the confirmed list it shows and
     * loads, and cancelSitting uses it to choose which adapter to cancel from.
     */
    protected boolean isConfirmedSection = true;

    /**
     * Both adapters are created in onCreateView and stay null until it runs; the load and cancel
     * methods assume they exist.
     */
    public SittingsParentListAdapter mAdapterOngoing;
    public SittingsParentListAdapter mAdapterConfirmed;

    public SittingsConfirmedParentFragment() { }

    /**
     * Setting the flag first makes later cancels read the confirmed adapter; every tap on this tab
     * also reloads the confirmed list.
     */
    @OnClick(R.id.button_confirmed)
    void onConfirmedClicked(Button button) {
        isConfirmedSection = true;
        button.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.red));
        mButtonOngoing.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.darkGrey));

        mSwipeRefreshLayoutConfirmed.setVisibility(View.VISIBLE);
        mSwipeRefreshLayoutOngoing.setVisibility(View.GONE);
        log.error("launch get confirmed");
        getSittingConfirmed();
    }

    /**
     * Mirror of onConfirmedClicked: flags the ongoing tab so cancelSitting uses the ongoing
     * adapter, and reloads the ongoing list on every tap.
     */
    @OnClick(R.id.button_ongoing)
    void onOngoingClicked(Button button) {
        isConfirmedSection = false;
        button.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.red));
        mButtonConfirmed.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.darkGrey));

        mSwipeRefreshLayoutOngoing.setVisibility(View.VISIBLE);
        mSwipeRefreshLayoutConfirmed.setVisibility(View.GONE);
        log.error("launch get ongoing");
        getSittingsOngoing();

    }

    /**
     * Attaches an empty Bundle; onCreate checks for arguments but reads none.
     */
    public static SittingsConfirmedParentFragment newInstance() {
        SittingsConfirmedParentFragment fragment = new SittingsConfirmedParentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sittings_confirmed_parent_tab, container, false);
        ButterKnife.bind(this, view);
        isConfirmedSection = true;

        mLinearLayoutManagerConfirmed = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mListConfirmed.setLayoutManager(mLinearLayoutManagerConfirmed);
        mListConfirmed.setItemAnimator(new DefaultItemAnimator());

        mLinearLayoutManagerOngoing = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mListOngoing.setLayoutManager(mLinearLayoutManagerOngoing);
        mListOngoing.setItemAnimator(new DefaultItemAnimator());

        mAdapterConfirmed = new SittingsParentListAdapter(getHomeActivity(), SittingsParentListAdapter.TYPE_CONFIRMED);
        mListConfirmed.setAdapter(mAdapterConfirmed);

        mAdapterOngoing = new SittingsParentListAdapter(getHomeActivity(), SittingsParentListAdapter.TYPE_ONGOING);
        mListOngoing.setAdapter(mAdapterOngoing);

        // Each refresh gesture reloads only its own list.
        mSwipeRefreshLayoutConfirmed.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSittingConfirmed();
            }
        });
        mSwipeRefreshLayoutConfirmed.setColorSchemeColors(
                ContextCompat.getColor(getHomeActivity(), R.color.red)
        );
        mSwipeRefreshLayoutOngoing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSittingsOngoing();
            }
        });
        mSwipeRefreshLayoutOngoing.setColorSchemeColors(
                ContextCompat.getColor(getHomeActivity(), R.color.red)
        );

        // For confirmed rows a plain item tap only logs the sitting id; chat opens a RoomFragment
        // for the sitting's sitter id, and the phone action calls the number from getChosen().
        mAdapterConfirmed.setMClickSittingListener(new SittingsParentListAdapter.OnClickSittingListener() {
            @Override
            public void onItemClick(int position) {
                log.error("click on confirmed sitting");
                log.error("sitting :" + mAdapterConfirmed.getItem(position).getId());
            }

            @Override
            public void onCancelClick(int position) {
                log.error("click cancel");
                // cancelSitting reads the position against the adapter chosen by
                // isConfirmedSection, which is this one while the confirmed tab is shown.
                cancelSitting(position);
            }

            @Override
            public void onChatClick(int position) {
                getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapterConfirmed.getItem(position).getSitterId()), true);
            }

            @Override
            public void onTelClick(int position) {
                getHomeActivity().call(mAdapterConfirmed.getItem(position).getChosen().getPhone());
            }
        });

        mAdapterOngoing.setMClickSittingListener(new SittingsParentListAdapter.OnClickSittingListener() {
            @Override
            public void onItemClick(int position) {
                // An ongoing row tap opens SittingValidationFragment with that row's SittingDto.
                getHomeActivity().switchFragment(SittingValidationFragment.newInstance(mAdapterOngoing.getItem(position)), true);
            }

            @Override
            public void onCancelClick(int position) {
                log.error("click cancel");
                cancelSitting(position);
            }

            @Override
            public void onChatClick(int position) {
                getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapterOngoing.getItem(position).getSitterId()), true);
            }

            @Override
            public void onTelClick(int position) {
                getHomeActivity().call(mAdapterOngoing.getItem(position).getChosen().getPhone());
            }
        });

        // Only the confirmed list loads with the view; the ongoing list first loads when its tab
        // button is tapped.
        getSittingConfirmed();

        return view;
    }

    /**
     * Skipped while not attached, since it needs the home activity and the bound views; the
     * spinner is switched off in both callbacks.
     */
    public void getSittingsOngoing() {
        if (isAttached()) {
            mSwipeRefreshLayoutOngoing.setRefreshing(true);
            // Ongoing sittings come from a status query with the literal "ongoing", while the
            // confirmed list uses its own ParentManager call.
            new ParentManager(getHomeActivity()).getSittingsByStatus(getUserId(), "ongoing", new IRequestListener<List<SittingDto>>() {
                @Override
                public void onSuccess(List<SittingDto> result) {
                    mSwipeRefreshLayoutOngoing.setRefreshing(false);
                    // Clearing first makes a refresh replace the list instead of appending to it,
                    // and leaves it empty when the result is.
                    mAdapterOngoing.clear();
                    // An empty result leaves the just-cleared adapter empty; a non-empty one is
                    // added through addOngoing rather than addAll.
                    if (result.size() == 0) {
                        log.error("size ongoing");
                    } else {
                        log.error("size ongoing " + result.size());
                        mAdapterOngoing.addOngoing(result);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    mSwipeRefreshLayoutOngoing.setRefreshing(false);
                    // On error the adapter is not cleared, so the previous rows stay visible.
                    log.error("error " + error.getMErrorMessage());
                }
            });
        }
    }

    /**
     * The adapter and sitting are fixed when the request starts, and success removes the row that
     * holds that sitting then. On error the list is left unchanged.
     */
    public void cancelSitting(final int position) {
        if (isAttached()) {
            showLoader();
            // The sitting is read now, so a refresh that shifts positions before the reply cannot
            // change which sitting is cancelled.
            final SittingsParentListAdapter adapter = isConfirmedSection ? mAdapterConfirmed : mAdapterOngoing;
            final SittingDto sitting = adapter.getItem(position);
            new SittingManager(getHomeActivity()).cancelSitting(sitting.getId(), getUserId(), new IRequestListener<SittingDto>() {
                @Override
                public void onSuccess(SittingDto result) {

                    // The reply may arrive after the user has left; when detached, neither the
                    // loader nor the list is touched.
                    if (isAttached()) {
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.sitting_cancel_sitting_success));
                        // The row is found by id instead of the original position because a
                        // refresh may have refilled the list meanwhile: a sitting cancelled at
                        // position 2 that is now at 0 is removed from row 0, and if it is gone
                        // nothing is removed. Each row's id must be non-null for equals to be
                        // called.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getItem(i).getId().equals(sitting.getId())) {
                                adapter.remove(i);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                        log.error("error " + error.getMErrorMessage());
                    }

                }
            });
        }
    }

    /**
     * Same pattern as getSittingsOngoing, but uses ParentManager.getSittingConfirmed and fills the
     * adapter with addAll.
     */
    public void getSittingConfirmed() {
        if (isAttached()) {
            mSwipeRefreshLayoutConfirmed.setRefreshing(true);
            new ParentManager(getHomeActivity()).getSittingConfirmed(getUserId(), new IRequestListener<List<SittingDto>>() {
                @Override
                public void onSuccess(List<SittingDto> result) {
                    mSwipeRefreshLayoutConfirmed.setRefreshing(false);
                    mAdapterConfirmed.clear();
                    if (result.size() != 0) {
                        mAdapterConfirmed.addAll(result);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    mSwipeRefreshLayoutConfirmed.setRefreshing(false);
                    log.error("error " + error.getMErrorMessage());
                }
            });
        }
    }

    /**
     * This screen uses the sittings title, hides the toolbar back button and keeps the bottom
     * navigation visible.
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

/*
 * Shows a sitter's sittings in three tabs (confirmed, ongoing and finished), each a
 * swipe-to-refresh RecyclerView with its own adapter. onCreateView wires up the lists, the refresh
 * gestures and the row-click listeners, then loads only the confirmed tab. The other tabs load
 * when their button is clicked or their list is pulled. Every loader asks SitterManager for data
 * and fills the matching adapter in the callback, checking isAttached both before the request and
 * again when the answer arrives. Cancel taps go through leavingSitting, which relies on the mode
 * set by the tab buttons to pick the adapter that the tapped position belongs to.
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
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.common.RateParentFragment;
import com.allevex.android.ui.common.SittingFinishedFragment;
import com.allevex.android.ui.home.HomeFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SittingsConfirmedSitterFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(SittingsConfirmedSitterFragment.class);
    /**
     * Tab codes for mode, used only inside this fragment; the adapters take their own
     * SittingsSitterListAdapter display types, not these values.
     */
    private static final int TYPE_CONFIRMED = 0;
    private static final int TYPE_ONGOING = 1;
    private static final int TYPE_FINISHED = 2;
    /**
     * The selected tab. Only leavingSitting reads it; onCreateView resets it to the confirmed tab
     * it loads.
     */
    private int mode = TYPE_CONFIRMED;

    @BindView(R.id.sitting_confirmed_recyclerview)
    protected RecyclerView mListConfirmed;
    @BindView(R.id.sitting_ongoing_recyclerview)
    protected RecyclerView mListOngoing;
    @BindView(R.id.sitting_finished_recyclerview)
    protected RecyclerView mListFinished;
    @BindView(R.id.swipe_refresh_layout_confirmed)
    protected SwipeRefreshLayout mSwipeRefreshLayoutConfirmed;
    @BindView(R.id.swipe_refresh_layout_ongoing)
    protected SwipeRefreshLayout mSwipeRefreshLayoutOngoing;
    @BindView(R.id.swipe_refresh_layout_finished)
    protected SwipeRefreshLayout mSwipeRefreshLayoutFinished;
    @BindView(R.id.button_ongoing)
    protected Button mButtonOngoing;
    @BindView(R.id.button_confirmed)
    protected Button mButtonConfirmed;
    @BindView(R.id.button_finished)
    protected Button mButtonFinished;

    /**
     * Each tab button runs the same four steps: record the tab in mode, turn itself red and the
     * other two dark grey, show only its own refresh layout, then reload that tab. So every click
     * costs one network request.
     */
    @OnClick(R.id.button_confirmed)
    void onConfirmedClicked(Button v) {
        mode = TYPE_CONFIRMED;
        v.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.red));
        mButtonOngoing.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.darkGrey));
        mButtonFinished.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.darkGrey));
        mSwipeRefreshLayoutConfirmed.setVisibility(View.VISIBLE);
        mSwipeRefreshLayoutOngoing.setVisibility(View.GONE);
        mSwipeRefreshLayoutFinished.setVisibility(View.GONE);
        getSittingsConfirmed();
    }
    /**
     * Same steps for the ongoing tab. mode must change here so that a cancel tapped in this list
     * is looked up in mAdapterOngoing.
     */
    @OnClick(R.id.button_ongoing)
    void onOngoingClicked(Button v) {
        mode = TYPE_ONGOING;
        v.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.red));
        mButtonConfirmed.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.darkGrey));
        mButtonFinished.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.darkGrey));
        mSwipeRefreshLayoutOngoing.setVisibility(View.VISIBLE);
        mSwipeRefreshLayoutConfirmed.setVisibility(View.GONE);
        mSwipeRefreshLayoutFinished.setVisibility(View.GONE);
        getSittingsOngoing();
    }
    /**
     * Same steps for the finished tab. In this mode leavingSitting would fall back to
     * mAdapterOngoing, but the finished list's cancel handler does nothing.
     */
    @OnClick(R.id.button_finished)
    void onFinishedClicked(Button v) {
        mode = TYPE_FINISHED;
        v.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.red));
        mButtonConfirmed.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.darkGrey));
        mButtonOngoing.setTextColor(ContextCompat.getColor(getHomeActivity(), R.color.darkGrey));
        mSwipeRefreshLayoutFinished.setVisibility(View.VISIBLE);
        mSwipeRefreshLayoutConfirmed.setVisibility(View.GONE);
        mSwipeRefreshLayoutOngoing.setVisibility(View.GONE);
        getSittingsFinished();
    }

    /**
     * Each list gets its own LinearLayoutManager because a RecyclerView rejects a layout manager
     * that is already attached to another RecyclerView.
     */
    private RecyclerView.LayoutManager mLinearLayoutManagerConfirmed;
    private RecyclerView.LayoutManager mLinearLayoutManagerOngoing;
    private RecyclerView.LayoutManager mLinearLayoutManagerFinished;
    /**
     * One adapter per tab, created anew in every onCreateView and refilled by the matching loader
     * below.
     */
    public SittingsSitterListAdapter mAdapterConfirmed;
    public SittingsSitterListAdapter mAdapterOngoing;
    public SittingsSitterListAdapter mAdapterFinished;

    public SittingsConfirmedSitterFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with an empty arguments Bundle; nothing is read from it later.
     */
    public static SittingsConfirmedSitterFragment newInstance() {
        SittingsConfirmedSitterFragment fragment = new SittingsConfirmedSitterFragment();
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
        // ButterKnife.bind fills the @BindView fields and hooks the three tab buttons, so it must
        // run before any of those fields is used below.
        View view = inflater.inflate(R.layout.fragment_sittings_confirmed_sitter_tab, container, false);
        ButterKnife.bind(this, view);
        mode = TYPE_CONFIRMED;

        // Vertical lists; the false reverseLayout argument keeps the first item at the top.
        mLinearLayoutManagerConfirmed = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mListConfirmed.setLayoutManager(mLinearLayoutManagerConfirmed);
        mListConfirmed.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManagerOngoing = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mListOngoing.setLayoutManager(mLinearLayoutManagerOngoing);
        mListOngoing.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManagerFinished = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mListFinished.setLayoutManager(mLinearLayoutManagerFinished);
        mListFinished.setItemAnimator(new DefaultItemAnimator());

        // Adapter display types: 1 = confirmed, 3 = ongoing, 2 = finished
        mAdapterConfirmed = new SittingsSitterListAdapter(getHomeActivity(), SittingsSitterListAdapter.TYPE_CONFIRMED);
        mListConfirmed.setAdapter(mAdapterConfirmed);
        mAdapterOngoing = new SittingsSitterListAdapter(getHomeActivity(), SittingsSitterListAdapter.TYPE_ONGOING);
        mListOngoing.setAdapter(mAdapterOngoing);
        mAdapterFinished = new SittingsSitterListAdapter(getHomeActivity(), SittingsSitterListAdapter.TYPE_FINISHES);
        mListFinished.setAdapter(mAdapterFinished);

        // Pulling down on a list reloads only that tab. The spinner color matches the red used for
        // the selected tab button.
        mSwipeRefreshLayoutConfirmed.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSittingsConfirmed();
            }
        });
        mSwipeRefreshLayoutConfirmed.setColorSchemeColors(ContextCompat.getColor(getHomeActivity(), R.color.red));

        mSwipeRefreshLayoutOngoing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSittingsOngoing();
            }
        });
        mSwipeRefreshLayoutOngoing.setColorSchemeColors(ContextCompat.getColor(getHomeActivity(), R.color.red));

        mSwipeRefreshLayoutFinished.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSittingsFinished();
            }
        });
        mSwipeRefreshLayoutFinished.setColorSchemeColors(ContextCompat.getColor(getHomeActivity(), R.color.red));

        // On confirmed rows, a cancel tap goes to leavingSitting and a chat tap opens the room for
        // the row's parent id. A row tap is only logged, and confirm and refuse do nothing.
        mAdapterConfirmed.setMClickSittingListener(new SittingsSitterListAdapter.OnClickSittingListener() {
            @Override
            public void onItemClick(int position) {
                log.error("click on confirmed sitting");
            }

            @Override
            public void onCancelClick(int position) {
                log.error("click cancel");
                leavingSitting(position);
            }

            @Override
            public void onConfirmClick(int position) {

            }

            @Override
            public void onRefuseClick(int position) {

            }

            @Override
            public void onChatClick(int position) {
                getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapterConfirmed.getItem(position).getParentId()), true);
            }

        });
        // Ongoing rows react only to cancel and chat, in the same way as confirmed rows.
        mAdapterOngoing.setMClickSittingListener(new SittingsSitterListAdapter.OnClickSittingListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCancelClick(int position) {
                log.error("click cancel");
                leavingSitting(position);
            }

            @Override
            public void onConfirmClick(int position) {

            }

            @Override
            public void onRefuseClick(int position) {

            }

            @Override
            public void onChatClick(int position) {
                getHomeActivity().switchFragment(RoomFragment.newInstance(mAdapterOngoing.getItem(position).getParentId()), true);
            }
        });
        // Finished rows react only to a row tap, which picks a screen based on the rating state.
        mAdapterFinished.setMClickSittingListener(new SittingsSitterListAdapter.OnClickSittingListener() {
            @Override
            public void onItemClick(int position) {
                // A sitting whose parentRate is still null opens the rating screen; once a rating
                // is set, the tap opens the finished-sitting screen instead.
                if (mAdapterFinished.getItem(position).getParentRate() == null) {
                    getHomeActivity().switchFragment(RateParentFragment.newInstance(mAdapterFinished.getItem(position)), true);
                } else {
                    getHomeActivity().switchFragment(SittingFinishedFragment.newInstance(mAdapterFinished.getItem(position)), true);
                }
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

            }
        });
        // Only the confirmed tab is fetched on creation. The ongoing and finished lists stay empty
        // until their button is clicked or their list is pulled.
        getSittingsConfirmed();
        return view;
    }

    /**
     * Sorts the list in place with the latest start date first. Date.compareTo is negative when d1
     * is earlier, and multiplying by -1 flips the sign, so a sitting starting on day 5 sorts ahead
     * of one starting on day 1. Every item needs a non-null start date, because d1 is dereferenced
     * and d2 is passed straight to compareTo.
     */
    private static void orderSittingDtoDatesDesc(List<SittingDto> res) {
        Collections.sort(res, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Date d1 = ((SittingDto) o1).getStartDate();
                Date d2 = ((SittingDto) o2).getStartDate();
                int dComp = d1.compareTo(d2);
                return dComp * -1;
            }
        });
    }

    /**
     * Loads the finished tab with the same getSittings request the ongoing tab uses. Which
     * sittings appear is left to addFinished, and only this tab sorts its result before filling.
     */
    public void getSittingsFinished() {
        if (!isAttached()) return;
        mSwipeRefreshLayoutFinished.setRefreshing(true);
        new SitterManager(getHomeActivity()).getSittings(getUserId(), new IRequestListener<List<SittingDto>>() {
            @Override
            public void onSuccess(List<SittingDto> result) {
                if (!isAttached()) return;
                mSwipeRefreshLayoutFinished.setRefreshing(false);
                // Unlike the other two loaders, this one clears the old rows only when the answer
                // is non-empty, so an empty result leaves the previous list on screen.
                if (result.size() != 0) {
                    orderSittingDtoDatesDesc(result);
                    mAdapterFinished.clear();
                    mAdapterFinished.addFinished(result);
                }
            }

            @Override
            public void onError(NetworkError error) {
                // The error is logged even after the fragment has gone; only the spinner update
                // needs the attached view.
                log.error("error finished sittings fragment " + error.getMErrorMessage());
                if (isAttached()) mSwipeRefreshLayoutFinished.setRefreshing(false);
            }
        });
    }

    /**
     * Loads the confirmed tab through getSittingComings and keeps the rows in the order the server
     * returns them.
     */
    public void getSittingsConfirmed() {
        if (!isAttached()) return;
        mSwipeRefreshLayoutConfirmed.setRefreshing(true);
        new SitterManager(getHomeActivity()).getSittingComings(getUserId(), new IRequestListener<List<SittingDto>>() {
            @Override
            public void onSuccess(List<SittingDto> result) {
                if (!isAttached()) return;
                mSwipeRefreshLayoutConfirmed.setRefreshing(false);
                // Clearing before the size check means an empty answer empties the list.
                mAdapterConfirmed.clear();
                if (result.size() != 0) {
                    mAdapterConfirmed.addAll(result);
                }
            }

            @Override
            public void onError(NetworkError error) {
                log.error("error " + error.getMErrorMessage());
                if (isAttached()) mSwipeRefreshLayoutConfirmed.setRefreshing(false);
            }
        });
    }

    /**
     * Loads the ongoing tab from the same getSittings call as the finished tab and hands the whole
     * result to addOngoing, without sorting.
     */
    public void getSittingsOngoing() {
        if (!isAttached()) return;
        mSwipeRefreshLayoutOngoing.setRefreshing(true);
        new SitterManager(getHomeActivity()).getSittings(getUserId(), new IRequestListener<List<SittingDto>>() {
            @Override
            public void onSuccess(List<SittingDto> result) {
                if (!isAttached()) return;
                mSwipeRefreshLayoutOngoing.setRefreshing(false);
                mAdapterOngoing.clear();
                if (result.size() != 0) {
                    mAdapterOngoing.addOngoing(result);
                }
            }

            @Override
            public void onError(NetworkError error) {
                log.error("error " + error.getMErrorMessage());
                if (isAttached()) mSwipeRefreshLayoutOngoing.setRefreshing(false);
            }
        });
    }

    /**
     * Sends a leavingSitting request with the sitting id and the user id, then removes the
     * matching row on success. The loader is shown first and hidden in either callback, but only
     * while the fragment is still attached.
     */
    public void leavingSitting(final int position) {
        if (!isAttached()) return;
        final SittingsSitterListAdapter adapter;
        showLoader();
        // Any mode other than confirmed maps to mAdapterOngoing. The position therefore has to
        // come from the list that the last tab click made visible.
        if (mode == TYPE_CONFIRMED) {
            adapter = mAdapterConfirmed;
        } else {
            adapter = mAdapterOngoing;
        }
        // Captured before the request, so the success callback matches on this sitting's id rather
        // than on position.
        final SittingDto sitting = adapter.getItem(position);
        new SittingManager(getHomeActivity()).leavingSitting(sitting.getId(), getUserId(), new IRequestListener<SittingDto>() {
            @Override
            public void onSuccess(SittingDto result) {
                if (!isAttached()) return;
                hideLoader();
                getHomeActivity().shortToast(getString(R.string.sitting_cancel_sitting_success));
                // Removes the row holding this sitting now, as a refresh may have moved it.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Ids are compared with equals, so no row may have a null id. If no row
                    // matches, for example because a refresh already dropped it, nothing is
                    // removed.
                    if (adapter.getItem(i).getId().equals(sitting.getId())) {
                        adapter.remove(i);
                        break;
                    }
                }
            }

            @Override
            public void onError(NetworkError error) {
                // On failure the row stays in place; only the loader is hidden.
                log.error("error " + error.getMErrorMessage());
                if (isAttached()) hideLoader();
            }
        });
    }

    /**
     * Settings read by HomeFragment: the title comes from nav_sittings, there is no toolbar back
     * button, and the bottom navigation stays visible.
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

/*
 * Shows the parent's past sittings in a pull-to-refresh list. onCreateView sets up the list, its
 * adapter and the refresh gesture, then loads once. Each load and refresh calls
 * getSittingFinishes, which asks ParentManager for sittings matching the combined status filter,
 * sorts them with orderSittingFinishes and replaces the adapter's rows. Tapping a row opens the
 * detail screen only for sittings whose status is "finished".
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
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.common.SittingFinishedFragment;
import com.allevex.android.ui.home.HomeFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SittingsFinishedFragment extends HomeFragment {
    private static final Logger log = LoggerFactory.getLogger(SittingsFinishedFragment.class);

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.sitting_recyclerview)
    RecyclerView mList;
    private RecyclerView.LayoutManager mLinearLayoutManager;

    public SittingsParentListAdapter mAdapter;

    /**
     * The Bundle carries no keys, so the argument check in onCreate has nothing to read.
     */
    public static SittingsFinishedFragment newInstance() {
        SittingsFinishedFragment fragment = new SittingsFinishedFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public SittingsFinishedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sittings_finished_tab, container, false);
        ButterKnife.bind(this, view);

        // The list is vertical and not reversed. The adapter gets TYPE_FINISHES here, while the
        // pending tab builds the same adapter class with TYPE_PENDING.
        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SittingsParentListAdapter(getHomeActivity(), SittingsParentListAdapter.TYPE_FINISHES);
        mList.setAdapter(mAdapter);
        mAdapter.setMClickSittingListener(new SittingsParentListAdapter.OnClickSittingListener() {
            @Override
            public void onTelClick(int position) {

            }

            @Override
            public void onItemClick(int position) {
                // Only rows whose status is exactly "finished" open SittingFinishedFragment;
                // canceled or refused rows ignore the tap. The telephone, chat and cancel
                // callbacks do nothing on this tab.
                if (mAdapter.getItem(position).status.equals("finished") == true)
                    getHomeActivity().switchFragment(SittingFinishedFragment.newInstance(mAdapter.getItem(position)), true);
            }

            @Override
            public void onChatClick(int position) {

            }

            @Override
            public void onCancelClick(int position) {

            }
        });


        // Pulling down reruns the same request as the first load, and both of its callbacks turn
        // the spinner off.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSittingFinishes();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getHomeActivity(), R.color.red));

        log.error("set tab name sitting finishes");
        getSittingFinishes();

        return view;
    }

    private static void orderSittingFinishes(List<SittingDto> res) {
        Collections.sort(res, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // "finished" sittings come first; equal statuses are ordered by start date, newest first
                String x1 = ((SittingDto) o1).getStatus();
                String x2 = ((SittingDto) o2).getStatus();
                // Mapping "finished" to "aa" makes it sort low: "aa".compareTo("canceled") is
                // negative because 'a' < 'c', and the same holds against "refused". All other
                // statuses keep plain alphabetical order, so "canceled" comes before "refused".
                if ("finished".equals(x1)) {
                    x1 = "aa";
                }
                if ("finished".equals(x2)) {
                    x2 = "aa";
                }
                int sComp = x1.compareTo(x2);
                if (sComp == 0) {
                    Date d1 = ((SittingDto) o1).getStartDate();
                    Date d2 = ((SittingDto) o2).getStartDate();
                    // Negating the comparison reverses the date order. If d1 is later, compareTo
                    // is positive, and negating it makes it negative, so o1 sorts first.
                    sComp = d1.compareTo(d2);
                    sComp *= -1;
                }
                return sComp;

            }
        });
    }

    /**
     * Returns without sending a request when the fragment is detached. The listener runs after the
     * response arrives, so both callbacks check attachment again before touching views.
     */
    public void getSittingFinishes() {
        if (!isAttached())
            return;
        mSwipeRefreshLayout.setRefreshing(true);
        new ParentManager(getHomeActivity()).getSittingsByStatus(getUserId(), "finished-canceled-refused", new IRequestListener<List<SittingDto>>() {
            @Override
            public void onSuccess(List<SittingDto> result) {
                if (!isAttached())
                    return;
                // A non-empty result is sorted before it reaches the adapter. An empty result
                // skips the clear, so the rows from the previous load stay on screen.
                if (result.size() > 0)
                    SittingsFinishedFragment.orderSittingFinishes(result);
                mSwipeRefreshLayout.setRefreshing(false);
                if (result.size() != 0) {
                    mAdapter.clear();
                    mAdapter.addAll(result);
                }
            }

            @Override
            public void onError(NetworkError error) {
                // The error is logged before the attachment check, so failures are recorded even
                // after the fragment has gone.
                log.error("error " + error.getMErrorMessage());
                if (!isAttached()) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * This is a top-level tab: no back arrow, bottom navigation shown, and the same title string
     * as the pending tab.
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

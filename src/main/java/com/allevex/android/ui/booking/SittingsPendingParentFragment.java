/*
 * Shows the parent's pending sittings, with an empty-state panel when there are none, and lets the
 * parent inspect, edit or cancel each one. getSittingPending loads the list through ParentManager
 * and switches between the empty and non-empty panels. Tapping a row builds a dialog filled from
 * that SittingDto, with a horizontal strip of its candidates and buttons that lead to the
 * candidate list or the edit form. Cancelling asks for a yes/no confirmation, then cancelSitting
 * calls SittingManager while the row is dropped locally. Both outcomes reload the list. The book
 * button opens a new AddSittingFragment.
 */
package com.allevex.android.ui.booking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.common.AddSittingFragment;
import com.allevex.android.ui.common.CandidateFragment;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.DateUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SittingsPendingParentFragment extends HomeFragment {
    private static final Logger log = LoggerFactory.getLogger(SittingsPendingParentFragment.class);

    @BindView(R.id.empty)
    RelativeLayout mEmpty;
    @BindView(R.id.not_empty)
    RelativeLayout mNotEmpty;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.sitting_recyclerview)
    RecyclerView mList;
    private RecyclerView.LayoutManager mLinearLayoutManager;

    public SittingsParentListAdapter mAdapter;

    /**
     * These fields are reassigned from each newly built dialog on every row tap, so they always
     * point at the most recently opened dialog. mViewDescription is set only when that sitting has
     * a description.
     */
    public TextView mTextViewDate;
    public TextView mTextViewChild;
    public TextView mTextViewTimeStart;
    public TextView mTextViewTimeEnd;
    public TextView mTextViewAddress;
    public TextView mTextViewReturnsAlone;
    public TextView mTextViewDescription;
    public Button mButtonCancel;
    public Button mButtonEdit;
    public Button mButtonShowCandidats;
    public View mViewDescription;

    /**
     * The generated binding class routes the button click here. This opens AddSittingFragment with
     * a String argument, unlike the edit button, which passes the SittingDto.
     */
    @OnClick(R.id.button_book_submit)
    void bookSubmit() {
        getHomeActivity().switchFragment(AddSittingFragment.newInstance(""), true);
    }

    /**
     * The Bundle carries no keys, so the argument check in onCreate reads nothing.
     */
    public static SittingsPendingParentFragment newInstance() {
        SittingsPendingParentFragment fragment = new SittingsPendingParentFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public SittingsPendingParentFragment() {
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
        View view = inflater.inflate(R.layout.fragment_sittings_pending_parent_tab, container, false);
        ButterKnife.bind(this, view);


        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setItemAnimator(new DefaultItemAnimator());
        // The list is vertical, and the shared adapter runs in TYPE_PENDING mode for this tab.
        mAdapter = new SittingsParentListAdapter(getHomeActivity(), SittingsParentListAdapter.TYPE_PENDING);
        mList.setAdapter(mAdapter);
        mAdapter.setMClickSittingListener(new SittingsParentListAdapter.OnClickSittingListener() {
            @Override
            public void onTelClick(int position) {

            }

            @Override
            public void onItemClick(int position) {
                // The sitting is captured as final so that the dialog's button listeners, which
                // run later, act on the object from the row that was tapped.
                final SittingDto sitting = mAdapter.getItem(position);
                // With autoDismiss(false), the dialog does not close on its own button presses.
                // The positive callback and each custom button call dismiss themselves.
                final MaterialDialog dialog = new MaterialDialog.Builder(getHomeActivity())
                        .autoDismiss(false)
                        .customView(R.layout.layout_alert_dialog_pending_sitting, true)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build();

                // The custom layout is wrapped in a scroll view, and every detail view, button and
                // the candidate strip is looked up from this inflated view.
                View view = dialog.getCustomView();

                mTextViewDate = (TextView) view.findViewById(R.id.item_date);
                mTextViewChild = (TextView) view.findViewById(R.id.item_child);
                mTextViewTimeStart = (TextView) view.findViewById(R.id.item_time_start);
                mTextViewTimeEnd = (TextView) view.findViewById(R.id.item_time_end);
                mTextViewAddress = (TextView) view.findViewById(R.id.item_address);
                mTextViewReturnsAlone = (TextView) view.findViewById(R.id.item_retruns_alone);
                mTextViewDescription = (TextView) view.findViewById(R.id.item_description);

                String date = DateUtils.convertFormatDate(sitting.getStartDate(), "dd MMMM yyyy");
                mTextViewDate.setText(date);
                int nbChild = sitting.getChildrenCount();
                // nbChild both selects the plural form and fills the format argument. A count of 1
                // gives the singular string; a count of 3 gives the plural with 3 inserted.
                mTextViewChild.setText(getResources().getQuantityString(R.plurals.child, nbChild, nbChild));
                // The pattern "HH'h'mm" prints 24-hour time with a literal h, for example 14h05
                // for a start at five past two in the afternoon.
                mTextViewTimeStart.setText(getString(R.string.sitting_start_hour) + " : " + DateUtils.convertFormatDate(sitting.getStartDate(), "HH'h'mm"));
                mTextViewTimeEnd.setText(getString(R.string.sitting_end_hour) + " : " + DateUtils.convertFormatDate(sitting.getEndDate(), "HH'h'mm"));
                mTextViewAddress.setText(sitting.getFullAddress());
                // The description block is made visible only for a non-null, non-empty
                // description; otherwise it keeps the visibility set in the layout.
                if (sitting.getDescription() != null && sitting.getDescription().compareTo("") != 0) {
                    mViewDescription = view.findViewById(R.id.description_block);
                    mViewDescription.setVisibility(View.VISIBLE);
                    mTextViewDescription.setText(sitting.getDescription());
                }
                // When the child does not return alone, the line gets an empty string instead of
                // being hidden.
                mTextViewReturnsAlone.setText(sitting.isReturnsAlone() == true ? getString(R.string.sitting_return_alone) : "");





                mButtonShowCandidats = (Button) view.findViewById(R.id.button_show);
                mButtonEdit = (Button) view.findViewById(R.id.button_edit);
                mButtonCancel = (Button) view.findViewById(R.id.button_cancel);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.HORIZONTAL, false);
                // The dialog's horizontal candidate strip.
                RecyclerView candidatesList = (RecyclerView) view.findViewById(R.id.candidates_list);
                candidatesList.setLayoutManager(layoutManager);
                CandidatHorizontalListAdapter candidatesAdapter = new CandidatHorizontalListAdapter(getHomeActivity());
                candidatesList.setAdapter(candidatesAdapter);
                // The strip is filled even when there are no candidates; only the show button is
                // hidden then. getCandidates must not be null here, because size is called on its
                // result.
                candidatesAdapter.addAll(sitting.getCandidates());
                if (sitting.getCandidates().size() == 0)
                    mButtonShowCandidats.setVisibility(View.GONE);

                // Each navigation button dismisses the details dialog before switching fragments,
                // so the dialog does not stay over the new screen.
                mButtonShowCandidats.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getHomeActivity().switchFragment(CandidateFragment.newInstance(sitting), true);
                    }
                });

                mButtonEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getHomeActivity().switchFragment(AddSittingFragment.newInstance(sitting), true);
                    }
                });

                // Cancel closes the details dialog and opens a separate yes/no confirmation; only
                // the positive answer sends the cancellation.
                mButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        MaterialDialog dialogCancelSitting = new MaterialDialog.Builder(getHomeActivity())
                                .title(R.string.sitting_cancel_title)
                                .positiveText(R.string.yes)
                                .negativeText(R.string.no)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialogCancelSitting, @NonNull DialogAction which) {
                                        dialogCancelSitting.dismiss();
                                    }
                                })
                                .autoDismiss(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialogCancelSitting, @NonNull DialogAction which) {
                                        dialogCancelSitting.dismiss();
                                        long sittingId = sitting.getId();
                                        // The row is removed from the adapter right away, without
                                        // waiting for the server. Either outcome then reloads the
                                        // whole list.
                                        cancelSitting(sittingId);
                                        mAdapter.remove(position);
                                    }
                                })
                                .build();

                        dialogCancelSitting.show();
                    }
                });

                dialog.show();

            }

            @Override
            public void onChatClick(int position) {

            }

            @Override
            public void onCancelClick(int position) {

            }
        });


        // Pulling down reruns the same request as the first load; both of its callbacks stop the
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                log.error("lololololololol");
                getSittingPending();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getHomeActivity(), R.color.red));

        getSittingPending();

        return view;
    }

    /**
     * Cancels the sitting on the server for the current user. It shows a toast on success or
     * failure and reloads the pending list.
     */
    public void cancelSitting(long sittingId) {
        // Nothing is sent when the fragment is detached. The response callbacks check attachment
        // again before using the activity.
        if (!isAttached())
            return;
        new SittingManager(getHomeActivity()).cancelSitting(sittingId, getUserId(), new IRequestListener<SittingDto>() {
            @Override
            public void onSuccess(SittingDto result) {
                if (!isAttached())
                    return;
                getHomeActivity().shortToast(getString(R.string.sitting_cancel_sitting_success));
                getSittingPending();

            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached())
                    return;
                // hideLoader is called only on the failure path, before the error toast.
                hideLoader();
                getHomeActivity().shortToast(getString(R.string.error));
                // Reloading brings back the locally removed row if the sitting is still pending.
                getSittingPending();
            }
        });
    }

    /**
     * Returns early when detached; otherwise it shows the spinner and asks ParentManager for the
     * user's pending sittings. The callbacks check attachment again because they run after the
     * request completes.
     */
    public void getSittingPending() {
        if (!isAttached())
            return;
        mSwipeRefreshLayout.setRefreshing(true);
        new ParentManager(getHomeActivity()).getSittingPending(getUserId(), new IRequestListener<List<SittingDto>>() {
            @Override
            public void onSuccess(List<SittingDto> result) {
                if (!isAttached())
                    return;
                mSwipeRefreshLayout.setRefreshing(false);
                // An empty result shows the empty panel and hides the list panel without clearing
                // the adapter. A non-empty result switches the panels back and replaces all rows,
                // so a row dropped by cancel either stays gone or comes back with fresh data.
                if (result.size() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                    mNotEmpty.setVisibility(View.GONE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                    mNotEmpty.setVisibility(View.VISIBLE);
                    mAdapter.clear();
                    mAdapter.addAll(result);
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached())
                    return;
                // On failure only the spinner stops; the panels and rows from the previous load
                // stay as they were.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * This is a top-level tab: no back arrow, bottom navigation shown, and the same title as the
     * finished tab.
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

/*
 * Lists the user's payment transactions in a vertical RecyclerView and opens the finished-sitting
 * screen for a tapped row tied to a sitting. onCreateView binds views, builds the adapter with a
 * parent or sitter type taken from the activity, and then calls getTransactions. That method asks
 * ParentManager or SitterManager, chosen by the same activity type, and appends the reply to the
 * adapter, which redraws itself. The click listener and the network callback share the adapter, so
 * it must exist before the request starts.
 */
package com.allevex.android.ui.others;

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
import com.allevex.android.network.dto.TransactionDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.common.SittingFinishedFragment;
import com.allevex.android.ui.home.HomeFragment;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PaymentHistoryFragment extends HomeFragment {

    @BindView(R.id.payment_recycler_view)
    protected RecyclerView mPaymentList;

    private RecyclerView.LayoutManager mLinearLayoutManager;

    /**
     * Created in onCreateView before getTransactions runs; the callbacks rely on it being
     * non-null.
     */
    private PaymentListAdapter mAdapter;

    public static PaymentHistoryFragment newInstance() {
        PaymentHistoryFragment fragment = new PaymentHistoryFragment();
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
        View view = inflater.inflate(R.layout.fragment_payment_history, container, false);
        ButterKnife.bind(this, view);

        mLinearLayoutManager = new LinearLayoutManager(getHomeActivity(), LinearLayoutManager.VERTICAL, false);

        mPaymentList.setLayoutManager(mLinearLayoutManager);
        mPaymentList.setItemAnimator(new DefaultItemAnimator());

        // Activity type 0 is a parent, any other value a sitter
        int type = getHomeActivity().getType() == User.TYPE_PARENT ? PaymentListAdapter.TYPE_PARENT : PaymentListAdapter.TYPE_SITTER;
        // The adapter type only decides whether fees are shown: TYPE_SITTER hides them.
        mAdapter = new PaymentListAdapter(getHomeActivity(), type);

        mAdapter.setMClickListener(new PaymentListAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the view holder, which filters out NO_POSITION, so it
                // indexes the current list.
                TransactionDto transaction = mAdapter.getItem(position);

                // Rows without a sitting id do nothing when tapped.
                if(transaction.getSittingId() != null) getHomeActivity().switchFragment(SittingFinishedFragment.newInstance(transaction.getSitting()), true);
            }
        });

        mPaymentList.setAdapter(mAdapter);

        // Started after setAdapter, so the reply has an adapter to fill.
        getTransactions();

        return view;
    }

    public void getTransactions() {
        if (isAttached()) {
            showLoader();

            // The activity type that picked the adapter type also picks the endpoint, so a
            // parent's list always shows fees.
            if(getHomeActivity().getType() == User.TYPE_PARENT) {
                new ParentManager(getHomeActivity())
                        .getTransactions(getUserId(), new IRequestListener<List<TransactionDto>>() {
                            @Override
                            public void onSuccess(List<TransactionDto> result) {
                                if (isAttached()) {
                                    hideLoader();
                                    // addAll appends, so each call of getTransactions adds its
                                    // reply after any rows already present.
                                    if (isAttached()) mAdapter.addAll(result);
                                }
                            }

                            @Override
                            public void onError(NetworkError error) {
                                // On failure the list stays as it was; only the loader is hidden.
                                if (isAttached()) {
                                    hideLoader();
                                }
                            }
                        });
            } else {
                new SitterManager(getHomeActivity())
                        .getTransactions(getUserId(), new IRequestListener<List<TransactionDto>>() {
                            @Override
                            public void onSuccess(List<TransactionDto> result) {
                                if (isAttached()) {
                                    hideLoader();
                                    if (isAttached()) mAdapter.addAll(result);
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
    }

    /**
     * A sub-screen with a back arrow and no bottom navigation.
     */
    @Override
    protected int getTitleResId() {
        return R.string.other_payments;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return false;
    }

}

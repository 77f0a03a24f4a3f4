/*
 * Shows what a parent owes for a sitting paid in cash and records that payment when the pay button
 * is tapped. newInstance stores the sitting and amount as arguments, onCreate restores them, and
 * onCreateView binds the views and fills in the sitter's name, the cash amount and the fee, so
 * mSitting must be present before the view is built. Through the view binding, a tap reaches
 * onPaid and then paid, which calls SittingManager.payinCash and, on success, moves to
 * RateBBsitterFragment for the same sitting.
 */
package com.allevex.android.ui.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.common.RateBBsitterFragment;
import com.allevex.android.ui.home.HomeFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaymentCashFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(PaymentCashFragment.class);

    private static final String EXTRA_SITTING = "sitting";

    private static final String EXTRA_AMOUNT = "amount";

    private SittingDto mSitting;

    private double mAmount;

    @BindView(R.id.cash)
    TextView mCash;

    @OnClick(R.id.button_pay)
    void onPaid() {
        paid();
    }

    @BindView(R.id.full_name_sitter)
    protected TextView mFullNameSitter;

    @BindView(R.id.price)
    protected TextView mPrice;

    public PaymentCashFragment() {
    }

    /**
     * Keeping the values in the arguments Bundle means Android can restore them when it re-creates
     * the fragment.
     */
    public static PaymentCashFragment newInstance(SittingDto sitting, double amount) {
        PaymentCashFragment fragment = new PaymentCashFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SITTING, sitting);
        args.putDouble(EXTRA_AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, mSitting stays null and mAmount stays 0.0.
        if (getArguments() != null) {
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
            mAmount = getArguments().getDouble(EXTRA_AMOUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_cash, container, false);
        ButterKnife.bind(this, view);

        mFullNameSitter.setText(" " + mSitting.getChosen().getFullName());
        // The cash amount uses a fixed currency sign rather than getDevise(), so 15.0 shows as
        // "15.0" followed by that sign.
        mCash.setText( mAmount + "\u20ac");

        // A parent without subscription is shown the 2.99 fee, a subscriber a fee of 0.0.
        if (mSitting.getParent().isWithoutSubscription()) {
            // Only the fee text is set here; mAmount is not changed.
            mPrice.setText(2.99 + getDevise());
        } else {
            if (!mSitting.getParent().isWithoutSubscription()) {
                mPrice.setText(0.0 + getDevise());
            }
        }


        return view;
    }


    public void paid() {
        if(isAttached()) {
            showLoader();
            SittingManager sittingManager = new SittingManager(getHomeActivity());
            // Only mAmount, times 100, is sent, so 15.0 goes out as 1500.0, and the fee shown on
            // screen is not added.
            sittingManager.payinCash(mSitting.getId(), mSitting.getParentId(), mAmount*100d, new IRequestListener<SittingDto>() {

                @Override
                public void onSuccess(SittingDto result) {
                    // The reply can come after the fragment is detached, so nothing touches the
                    // activity unless isAttached() still holds.
                    if(isAttached())
                    {
                        hideLoader();
                        getHomeActivity().switchFragment(RateBBsitterFragment.newInstance(mSitting), true);
                    }
                }

                @Override
                public void onError(NetworkError error) {

                    // A failure only hides the loader and logs the message, leaving the user on
                    // this screen to try again.
                    if(isAttached())
                    {
                        hideLoader();
                        log.error("error " + error.getMErrorMessage());
                    }
                }
                
            });
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.sitting_pay_cash;
    }

}

/*
 * Shows the amount due for a sitting and pays it by card when the pay button is tapped.
 * newInstance puts the sitting and amount into the arguments, onCreate reads them back, and
 * onCreateView binds the views and writes the price, so mSitting must be set before the view is
 * built. A tap goes through the view binding to onPaid and then paid, which calls
 * SittingManager.payinCard and, on success, replaces this screen with RateBBsitterFragment for the
 * same sitting.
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

public class PaymentCardFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(PaymentCardFragment.class);

    private static final String EXTRA_SITTING = "sitting";

    private static final String EXTRA_AMOUNT = "amount";

    private SittingDto mSitting;

    private double mAmount;

    @OnClick(R.id.button_pay)
    void onPaid() {
        paid();
    }

    @BindView(R.id.price)
    protected TextView mPrice;

    public PaymentCardFragment() {
    }

    /**
     * Storing the values in the arguments Bundle lets Android rebuild the fragment with them after
     * it is re-created.
     */
    public static PaymentCardFragment newInstance(SittingDto sitting, double amount) {
        PaymentCardFragment fragment = new PaymentCardFragment();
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
        if (getArguments() != null) {
            mSitting = (SittingDto) getArguments().getSerializable(EXTRA_SITTING);
            mAmount = getArguments().getDouble(EXTRA_AMOUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_card, container, false);
        ButterKnife.bind(this, view);

        // The double is turned into text and followed by getDevise(), so an amount of 20.0 shows
        // as "20.0" and then that suffix.
        mPrice.setText(mAmount + getDevise());


        // For a parent without subscription, the displayed price is replaced by the amount plus
        // 2.99; only the text changes, and mAmount stays as it was.
        if (mSitting.getParent().isWithoutSubscription()) {
            mPrice.setText((mAmount+2.99) + getDevise());
        }

        return view;
    }


    public void paid() {
        if(isAttached()) {
            showLoader();
            SittingManager sittingManager = new SittingManager(getHomeActivity());
            // The amount is sent multiplied by 100, so 12.5 becomes 1250.0.
            sittingManager.payinCard(mSitting.getId(), mSitting.getParentId(), mAmount*100d, new IRequestListener<SittingDto>() {

                @Override
                public void onSuccess(SittingDto result) {
                    // The callback may arrive after the fragment has left its activity, so the
                    // loader and the fragment switch run only while isAttached() holds.
                    if(isAttached())
                    {
                        hideLoader();
                        getHomeActivity().switchFragment(RateBBsitterFragment.newInstance(mSitting), true);
                    }
                }

                @Override
                public void onError(NetworkError error) {

                    // On error the loader is hidden and the message is only logged, so the screen
                    // stays as it is.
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
        return R.string.sitting_pay_card;
    }

}

/*
 * Shows the sitter's wallet: the current date and time, the balance fetched by getWallet when the
 * view is created, and two buttons that open the bank details and payment history screens.
 * ButterKnife wires the views and click handlers before the request is sent, and the callbacks
 * write to mFunds only while the fragment is attached.
 */
package com.allevex.android.ui.others;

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
import com.allevex.android.network.dto.WalletDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.DateUtils;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WalletFragment extends HomeFragment {


    /**
     * Pattern passed to DateUtils.convertFormatDate to format the moment the view is created.
     */
    public static final String DATE_OUTPUT_FORMAT = "dd MMMM yyyy à HH'h'mm";
    private static final Logger log = LoggerFactory.getLogger(WalletFragment.class);

    @BindView(R.id.date)
    protected TextView mDate;

    @BindView(R.id.funds)
    protected TextView mFunds;

    /**
     * Both click handlers hand a new fragment to the hosting activity's switchFragment with the
     * same true flag.
     */
    @OnClick(R.id.rib)
    void OnRibClicked() {
        getHomeActivity().switchFragment(RibFragment.newInstance(), true);
    }

    @OnClick(R.id.history)
    void onHistory(){
        getHomeActivity().switchFragment(PaymentHistoryFragment.newInstance(), true);
    }


    public static WalletFragment newInstance() {
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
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

    public WalletFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        ButterKnife.bind(this, view);

        Calendar calendar = Calendar.getInstance();
        // The date comes from the device clock at view creation, not from the wallet response, and
        // it does not change while the screen stays open.
        mDate.setText(DateUtils.convertFormatDate(calendar.getTime(), DATE_OUTPUT_FORMAT));
        getWallet();

        return view;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_wallet;
    }

    public void getWallet() {
        if (!isAttached()) return;

        showLoader();
        SitterManager sitterMgr = new SitterManager(getHomeActivity());
        sitterMgr.getWallet(getUserId(), new IRequestListener<WalletDto>() {
            @Override
            public void onSuccess(WalletDto pResult) {
                if (isAttached()) {
                    hideLoader();

                    // A non-null message key is taken as "no wallet data", so zero is shown
                    // without reading the balance.
                    if (pResult.getMessageKey() != null) {
                        mFunds.setText("0.00" + getDevise());
                    }
                    else {
                        // The amount is divided by 100 as a double and concatenated as is. For
                        // example, 1250 shows as 12.5 and 1200 as 12.0, each followed by the
                        // currency text from getDevise.
                        mFunds.setText((pResult.getBalance().getAmount().doubleValue() / 100) + getDevise());
                    }
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (isAttached()) {
                    // On error, mFunds is left unchanged.
                    hideLoader();
                }
            }
        });
    }

}

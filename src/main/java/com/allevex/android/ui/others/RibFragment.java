/*
 * Shows a sitter's bank details (IBAN, BIC and owner address), fetched once when the view is
 * created. onCreateView binds the three text views and calls getBank, whose success callback fills
 * them. The isAttached checks keep a late reply from touching a detached fragment. Unlike the
 * payment screens, it keeps the bottom navigation visible.
 */
package com.allevex.android.ui.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.BankDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeFragment;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class RibFragment extends HomeFragment {

    @BindView(R.id.iban)
    protected TextView mIban;

    @BindView(R.id.bic)
    protected TextView mBic;

    @BindView(R.id.address)
    protected TextView mAddress;


    public static RibFragment newInstance() {
        RibFragment fragment = new RibFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into options menu callbacks.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rib, container, false);
        ButterKnife.bind(this, view);

        getBank();
        return view;
    }

    /*---------------------------------------------------------------------------
    * REQUEST
    //---------------------------------------------------------------------------*/
    public void getBank() {
        if (isAttached()) {
            showLoader();
            new SitterManager(getHomeActivity())
                    .getBank(getUserId(), new IRequestListener<BankDto>() {
                        @Override
                        public void onSuccess(final BankDto result) {
                            if (isAttached()) {
                                hideLoader();

                                mIban.setText(result.getIban());
                                mBic.setText(result.getBic());
                                // The reply's owner address must be non-null, since its full
                                // address is read directly.
                                mAddress.setText(result.getOwnerAddress().getFullAddress());
                            }
                        }

                        @Override
                        public void onError(NetworkError error) {
                            // On error the fields keep their layout text.
                            if (isAttached()) {
                                hideLoader();
                            }
                        }
                    });
        }
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    /**
     * Bottom navigation stays visible, together with the back arrow.
     */
    @Override
    protected boolean showBottomNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_rib;

    }
}

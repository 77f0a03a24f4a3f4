/*
 * Screen where the logged-in user enters a coupon code and submits it. A click on the add button
 * runs validateForm, which checks through HomeFragment.validateEditText that the field is not
 * empty. Only if that passes does postCoupon show the loader and send the user id and the typed
 * text through ParentManager. Replies that arrive after the fragment has left its activity are
 * ignored. On success the host shows a toast and steps back; on a 404 it shows a failure toast.
 * The view binding made in onCreateView is released in onDestroyView.
 */
package com.allevex.android.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.CouponDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.validator.NotEmptyInputValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CouponFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(CouponFragment.class);

    /*
    *   Binding view
    * */
    @BindView(R.id.coupon)
    EditText mCoupon;

    private Unbinder mUnbinder;

    /*
    *   Static method
    * */
    public static CouponFragment newInstance() {
        // The arguments bundle is set even though it is empty, so getArguments returns non-null
        // for instances built here.
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /*
    *   Class life cycle
    * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        // Binding fills mCoupon and attaches the add button's click handler; the returned Unbinder
        // is kept so onDestroyView can release them.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so the fragment does not keep the destroyed view hierarchy.
        mUnbinder.unbind();
    }

    /*
    *   Network call
    * */
    protected void postCoupon() {
        // Nothing is sent while detached, because getHomeActivity would return null and the loader
        // and ParentManager both need the activity.
        if (isAttached()) {
            showLoader();
            ParentManager parentManager = new ParentManager(getHomeActivity());
            // The code is sent exactly as typed, with no trimming; validateForm has already
            // rejected an empty value.
            parentManager.postCoupon(getUserId(), mCoupon.getText().toString(), new IRequestListener<CouponDto>() {
                @Override
                public void onSuccess(final CouponDto result) {
                    // The reply can come after the user has left this screen; getString and
                    // getHomeActivity need an attached activity, so the check guards both.
                    if (isAttached()) {
                        hideLoader();
                        getHomeActivity().shortToast(getString(R.string.subscription_coupon_success));
                        // With entries on the back stack this pops the top one and closes the
                        // coupon screen; with none it falls back to the activity's default back
                        // handling.
                        getHomeActivity().manageBackStack();
                    }
                }

                @Override
                public void onError(final NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                        // Only a 404 produces a message; every other error code just hides the
                        // loader.
                        if (error.getMCode() == 404) {
                            getHomeActivity().shortToast(getString(R.string.subscription_coupon_failure));
                        }
                    }
                }
            });
        }
    }

    /*
    *   Ui management
    *
    * */

    @OnClick(R.id.button_add_address)
    void onAddCouponClicked() {
        if (validateForm())
            postCoupon();
    }

    /*
    *   Form validation
    * */
    protected boolean validateForm() {
        // On failure validateEditText has already toasted a message for the broken rule, so only
        // the boolean is needed here.
        boolean isValidCoupon = validateEditText(mCoupon, R.string.subscription_coupon, new NotEmptyInputValidator());

        return isValidCoupon;
    }

    /*
    *   UI customisation
    * */
    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return R.string.subscription_coupon;
    }

}

/*
 * Shows the user's current subscription state and offers one action, unsubscribe for a subscriber
 * or subscribe otherwise. onCreateView binds the views and calls getParent. A successful reply
 * sets mType and parent, and getCoupons runs first when the parent uses coupons; onUpdateDatas
 * then sets the title and fills the views. The cancel button either confirms and calls unsubscribe
 * or calls subscribe directly. After either call succeeds, the screen is replaced by
 * SubscriptionChoiceFragment. Every network callback checks isAttached before touching the loader
 * or the views.
 */
package com.allevex.android.ui.subscription;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.CouponDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.DateUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubscriptionFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(SubscriptionFragment.class);

    /**
     * WITH and WITHOUT are the type values stored in the arguments and passed in by
     * SubscriptionChoiceFragment.
     */
    public static final int WITH = 0;
    public static final int WITHOUT = 1;

    /**
     * Starts as the argument value, and getParent's success callback then overwrites it from the
     * server's answer.
     */
    private int mType;


    @OnClick(R.id.button_cancel)
    void onCancel() {
        // Any type other than WITH or WITHOUT makes the click do nothing.
        switch (mType) {
            case WITH :
                // autoDismiss(false) means each button callback must dismiss the dialog itself.
                MaterialDialog dialog = new MaterialDialog.Builder(getHomeActivity())
                        .title(R.string.cancel)
                        .positiveText(R.string.yes)
                        .negativeText(R.string.no)
                        .content(R.string.unsubscribe_confirm)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .autoDismiss(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The request is only started here, and the dialog closes at once
                                // without waiting for the network result.
                                unsubscribe();
                                dialog.dismiss();
                            }
                        })
                        .build();
                dialog.show();
                break;
            case WITHOUT:
                // Subscribing needs no confirmation step.
                subscribe();
                break;
        }
    }

    private static final String EXTRA_TYPE = "type";

    /**
     * Gives the day in two digits, the full month name and a four-digit year; it is passed to
     * DateUtils.convertFormatDate.
     */
    public final static String DATE_OUTPUT_FORMAT = "dd MMMM yyyy";

    @BindView(R.id.button_cancel)
    Button mCancel;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.sub_description)
    TextView mSubDescription;

    @BindView(R.id.date)
    TextView mDate;

    /**
     * Zero selects the coupon-free texts; otherwise it holds the size of the coupon list.
     */
    private int couponCount;
    /**
     * Stays null until getParent succeeds, so the setup methods may only run after that.
     */
    private ParentDto parent;

    public static SubscriptionFragment newInstance(int type) {
        SubscriptionFragment fragment = new SubscriptionFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public SubscriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt falls back to 0 when the key is absent, which equals WITH.
            mType = getArguments().getInt(EXTRA_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        ButterKnife.bind(this, view);

        // The request starts after binding because its callbacks write into the bound views.
        getParent();

        return view;
    }

    public void onUpdateDatas() {

        if (isAttached()) {
            // The initial value is replaced in both branches; the mapping matches getTitleResId.
            int title = R.string.nav_with_subscription;
            if (mType == WITH) {
                title = R.string.nav_with_subscription;
            } else {
                title = R.string.nav_without_subscription;
            }
            getHomeActivity().setToolbarTitle(title);

            if (mType == WITH) {
                setupViewForSubscription();
            } else {
                setupViewForWithoutSubscription();
            }
        }
    }

    public void setupViewForSubscription() {

        // With no coupons, a null formule leaves the description empty, "pending_payment" picks
        // the pending text, and any other value picks the subscribed text. The end date is shown
        // only when present and not pending.
        if (couponCount == 0) {
            String description = "";
            if (parent.getFormule() != null) {
                if (parent.getFormule().equals("pending_payment")) {
                    description = getString(R.string.paychoice_subscribed_pending);
                } else {
                    description = getString(R.string.paychoice_subscribed);
                }
            }

            mDescription.setText(description);

            if (parent.getSubscriptionEnd() != null && !"pending_payment".equals(parent.getFormule())) {
                mDate.setText(DateUtils.convertFormatDate(parent.getSubscriptionEnd(), DATE_OUTPUT_FORMAT) + ".");
            }
        } else {
            // For example, 3 coupons give coupon_1 + "3" + coupon_2 + " " + free, then a line
            // break and coupon_3. Unlike the branch above, the date is shown here even while
            // payment is pending.
            String description = getString(R.string.paychoice_coupon_1) + couponCount + getString(R.string.paychoice_coupon_2) + " "+ getString(R.string.paychoice_free) + "\n" + getString(R.string.paychoice_coupon_3);
            mDescription.setText(description);
            if (parent.getSubscriptionEnd() != null) {
                mDate.setText(DateUtils.convertFormatDate(parent.getSubscriptionEnd(), DATE_OUTPUT_FORMAT) + ".");
            }
        }

        // A disengaged parent gets the detail text and a disabled button, so onCancel cannot be
        // reached.
        if (parent.disengage) {
            String subDesc = getString(R.string.paychoice_disengage_detail);
            mSubDescription.setText(subDesc);
            mCancel.setText(getString(R.string.paychoice_disengaged_button));
            mCancel.setEnabled(false);
        } else {
            String s = "";
            // Calling equals on the literal lets a null formule fall through to the subscribed
            // detail text.
            if ("pending_payment".equals(parent.getFormule())) {
                s = getString(R.string.paychoice_subscribed_pending_detail);
            } else {
                s = getString(R.string.paychoice_subscribed_detail);
            }
            mSubDescription.setText(s);
            mCancel.setText(getString(R.string.paychoice_unsubscribe_button));
        }

    }

    public void setupViewForWithoutSubscription() {
        // Without coupons, only the fees text is set, and mDate keeps its layout content.
        if (couponCount == 0) {
            mDescription.setText(getString(R.string.paychoice_detail_fees));
        } else {
            String description = getString(R.string.paychoice_coupon_1) + couponCount + getString(R.string.paychoice_coupon_2) + " "+ getString(R.string.paychoice_free) + "\n" + getString(R.string.paychoice_coupon_3);
            mDescription.setText(description);
            if (parent.getSubscriptionEnd() != null) {
                mDate.setText(DateUtils.convertFormatDate(parent.getSubscriptionEnd(), DATE_OUTPUT_FORMAT) + ".");
            }
        }
        mSubDescription.setText(getString(R.string.card_option_description_fees));
        // onCancel maps this button to subscribe because mType is WITHOUT on this path.
        mCancel.setText(getString(R.string.paychoice_subscribe_button));
    }

    public void getParent() {
        if (isAttached()) {
            showLoader();
            // The id comes from the authenticated user, while the other requests use getUserId.
            int id = getHomeActivity().getAuthUser().getId();

            ParentManager manager = new ParentManager(getHomeActivity());
            manager.getParent(id, new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto parent) {
                    if (isAttached()) {
                        hideLoader();

                        // The server's flag decides the type, whichever type the arguments
                        // carried.
                        mType = WITH;
                        if (parent.isWithoutSubscription()) {
                            mType = WITHOUT;
                        }
                        SubscriptionFragment.this.parent = parent;

                        // The loader is hidden here and shown again by getCoupons, so it may
                        // briefly disappear.
                        if (parent.isUsingCoupon()) {
                            getCoupons();
                        } else {
                            couponCount = 0;
                            onUpdateDatas();
                        }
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

    public void getCoupons() {
        if (isAttached()) {
            showLoader();
            ParentManager manager = new ParentManager(getHomeActivity());
            manager.getCoupons(getUserId(), new IRequestListener<List<CouponDto>>() {
                @Override
                public void onSuccess(List<CouponDto> data) {
                    if (isAttached()) {
                        hideLoader();
                        // An empty list gives 0, which renders the same as a parent without
                        // coupons.
                        couponCount = data.size();
                        onUpdateDatas();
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

    public void unsubscribe() {
        if (isAttached()) {
            showLoader();

            ParentManager manager = new ParentManager(getHomeActivity());
            manager.unsubscribe(getUserId(), new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto parent) {
                    if (isAttached()) {
                        hideLoader();
                        // The returned ParentDto is not read. The back stack is handled first, and
                        // then the choice screen is shown.
                        getHomeActivity().manageBackStack();
                        getHomeActivity().switchFragment(SubscriptionChoiceFragment.newInstance(), true);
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

    public void subscribe() {
        if (isAttached()) {
            showLoader();

            ParentManager manager = new ParentManager(getHomeActivity());
            manager.subscribe(getUserId(), new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto parent) {
                    if (isAttached()) {
                        hideLoader();
                        // This uses the same back stack handling and switch to the choice screen
                        // as a successful unsubscribe.
                        getHomeActivity().manageBackStack();
                        getHomeActivity().switchFragment(SubscriptionChoiceFragment.newInstance(), true);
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
        // Before getParent answers, this reflects the type from the arguments.
        return (mType == WITH ? R.string.nav_with_subscription : R.string.nav_without_subscription);
    }
}

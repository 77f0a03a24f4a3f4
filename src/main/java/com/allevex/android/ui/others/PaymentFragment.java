/*
 * Shows the signed-in parent's payment settings: subscription, saved card and promo code entries,
 * each opening another screen when tapped. Creating the view binds the widgets and starts
 * getParent. Its success stores the parent, decides alreadySubscribed and calls fillProfile, which
 * dims rows and then starts getMainCard, so the two requests run one after the other. Every
 * callback checks isAttached before touching views, because a reply may arrive after the fragment
 * has left. mParent and alreadySubscribed are filled only by the parent reply and drive what the
 * subscription tap opens.
 */
package com.allevex.android.ui.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.CardDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.common.CardsFragment;
import com.allevex.android.ui.coupon.CouponFragment;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.ui.subscription.SubscriptionChoiceFragment;
import com.allevex.android.ui.subscription.SubscriptionFragment;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PaymentFragment extends HomeFragment {

    @BindView(R.id.opacity_1)
    LinearLayout mPaymentOpacity1;

    @BindView(R.id.edit_text_payment_subscription)
    EditText mSubscription;

    @BindView(R.id.opacity_2)
    LinearLayout mPaymentOpacity2;

    @BindView(R.id.edit_text_payment_card)
    EditText mCard;

    @BindView(R.id.opacity_3)
    LinearLayout mPaymentOpacity3;

    /**
     * Null until getParent succeeds; the subscription tap does nothing while it is null.
     */
    protected ParentDto mParent;

    /**
     * Becomes true once any subscription marker is present; nothing shown here sets it back to
     * false.
     */
    protected boolean alreadySubscribed = false;

    @OnClick(R.id.edit_text_payment_subscription)
    void OnSubscriptionClicked() {
        // Needs a loaded parent with a main address, so taps before the reply, or by a parent
        // without an address, are ignored.
        if (mParent != null && mParent.getMainAddress() != null) {
            if (alreadySubscribed) {
                boolean without = mParent.isWithoutSubscription();
                // Passes 1 to SubscriptionFragment when the parent is flagged without
                // subscription, and 0 otherwise.
                getHomeActivity().switchFragment(SubscriptionFragment.newInstance(without ? 1 : 0), true);
            } else getHomeActivity().switchFragment(SubscriptionChoiceFragment.newInstance(), true);
        }
    }

    @OnClick(R.id.edit_text_payment_card)
    void OnCardPaiement() {
        getHomeActivity().switchFragment(CardsFragment.newInstance(), true);
    }

    @OnClick(R.id.edit_text_promo_code)
    void OnCouponClicked() {
        getHomeActivity().switchFragment(CouponFragment.newInstance(), true);
    }

    public static PaymentFragment newInstance() {
        PaymentFragment fragment = new PaymentFragment();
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
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        ButterKnife.bind(this, view);
        // Binding must come before this call, because the reply writes into the bound fields
        // through fillProfile.
        getParent();
        return view;
    }


    /*---------------------------------------------------------------------
       	 * REQUEST
        //---------------------------------------------------------------------*/
    public void getParent() {
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity())
                    .getParent(getUserId(), new IRequestListener<ParentDto>() {
                        @Override
                        public void onSuccess(final ParentDto result) {
                            if (isAttached()) {
                                hideLoader();

                                mParent = result;

                                // Any one marker is enough: a parent flagged without subscription,
                                // with an end date or with a formula counts as already subscribed.
                                // Such a parent is sent to SubscriptionFragment instead of the
                                // choice screen.
                                if (result.isWithoutSubscription() || result.getSubscriptionEnd() != null || result.getFormule() != null) {
                                    alreadySubscribed = true;
                                }

                                fillProfile(result);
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

    protected void fillProfile(ParentDto result) {

        // Dimming is graded. A missing Mangopay id fades all three rows to 0.4, and an id without
        // a subscription end fades only rows 2 and 3. A parent with both keeps full opacity. Alpha
        // is only lowered here, never restored.
        if (result.getMangopayId() == null) {
            mPaymentOpacity1.setAlpha(0.4f);
            mPaymentOpacity2.setAlpha(0.4f);
            mPaymentOpacity3.setAlpha(0.4f);
        } else if (result.getSubscriptionEnd() == null) {
            mPaymentOpacity2.setAlpha(0.4f);
            mPaymentOpacity3.setAlpha(0.4f);
        }

        // Exactly one of these two lines applies, so the subscription field always ends up with
        // one of the two labels.
        if (!result.isWithoutSubscription()) mSubscription.setText(getString(R.string.nav_with_subscription));
        if (result.isWithoutSubscription()) mSubscription.setText(getString(R.string.nav_without_subscription));

        // The card request starts only after the parent reply has been applied, never alongside
        // it.
        getMainCard();

    }

    public void getMainCard() {
        if (isAttached()) {
            showLoader();
            new ParentManager(getHomeActivity())
                    .getMainCard(getUserId(), new IRequestListener<CardDto>() {
                        @Override
                        public void onSuccess(final CardDto result) {
                            if (isAttached()) {
                                hideLoader();

                                // A card without an alias leaves the field with its layout text.
                                if (result.getAlias() != null) mCard.setText(result.getCardFormatted());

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
    protected int getTitleResId() {
        return R.string.other_payments_means;
    }

    /**
     * A sub-screen: back arrow shown, bottom navigation hidden.
     */
    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return false;
    }
}

/*
 * Checks the parent's payment means and both sides' payment history against one paid sitting.
 * paidSitting builds the shared state once per test and stores it in the three fields: a parent, a
 * sitter with a completed profile, and a finished sitting between them.
 * assertHistoryOpensTheSitting then checks the single history row and follows it to the finished
 * sitting. The parent reaches the history from the Others menu and the sitter from the wallet.
 */
package com.allevex.android.ui.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.common.CardsFragment;
import com.allevex.android.ui.common.SittingFinishedFragment;
import com.allevex.android.ui.coupon.CouponFragment;
import com.allevex.android.ui.subscription.SubscriptionChoiceFragment;

import org.junit.Test;

/**
 * Payment means (parent) and payment history (parent and sitter), whose rows open the
 * finished sitting.
 */
public class PaymentTest extends HomeScreenTestBase {

    private ParentDto mParent;
    private SitterDto mSitter;
    private SittingDto mSitting;

    private void paidSitting() {
        mParent = signUpParent("anne@example.com");
        // Updates the parent on the server with "FR" as the only non-null value before the sitting
        // is built; the returned DTO replaces the stored one.
        mParent = await(l -> new ParentManager(app()).updateParent(mParent.getId(), null, null, null, null,
                null, "FR", l));
        mSitter = completeProfile(signUpSitter("sam@example.com"));
        // The 2500 reappears on screen as "25.0€", so the history shows it divided by 100.
        mSitting = finishedSitting(mParent, mSitter, 2500);
    }

    /** The history on screen: one row, its price, then a tap opening the finished sitting. */
    private void assertHistoryOpensTheSitting(String price) {
        waitForScreen(PaymentHistoryFragment.class);
        RecyclerView list = view(R.id.payment_recycler_view);
        // Waits for exactly one item and a hidden loader. layout(list) then lays the list out, so
        // its first row view exists to be read.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && loaderHidden());
        layout(list);
        View row = list.getChildAt(0);
        assertEquals(price, text(row.findViewById(R.id.item_price)));
        // The row's info line must end with the sitting's duration, "(3h)" for this sitting.
        assertTrue(text(row.findViewById(R.id.item_info)).endsWith("(3h)"));
        row.findViewById(R.id.item).performClick();
        SittingFinishedFragment finished = waitForScreen(SittingFinishedFragment.class);
        assertTrue(text(finished.getView().findViewById(R.id.address)).contains("3 rue de la Paix"));
    }

    @Test
    public void parentPaymentMeansAndHistory() {
        paidSitting();
        // Makes the parent, with its token, the app's stored user, so the parent home starts as
        // this parent.
        app().createUser(mParent.getAuthToken(), mParent);
        startParentHome();
        openOthersTab();

        clickMenuRow(R.string.other_payments_means);
        waitForScreen(PaymentFragment.class);
        waitUntil(this::loaderHidden);
        assertEquals(mActivity.getString(R.string.nav_with_subscription), text(view(R.id.edit_text_payment_subscription)));
        // The second payment option is drawn at 0.4 alpha.
        assertEquals(0.4f, view(R.id.opacity_2).getAlpha(), 0.001f);
        view(R.id.edit_text_payment_card).performClick();
        waitForScreen(CardsFragment.class);
        // Each sub-screen is left with back(), and the test waits for the payment screen and its
        // loader before the next tap.
        back();
        waitForScreen(PaymentFragment.class);
        waitUntil(this::loaderHidden);
        view(R.id.edit_text_promo_code).performClick();
        waitForScreen(CouponFragment.class);
        back();
        waitForScreen(PaymentFragment.class);
        waitUntil(this::loaderHidden);
        view(R.id.edit_text_payment_subscription).performClick();
        waitForScreen(SubscriptionChoiceFragment.class);
        // Two backs: the first leaves the subscription choice, the second leaves the payment means
        // screen for the Others menu.
        back();
        back();

        waitForScreen(OthersParentFragment.class);
        clickMenuRow(R.string.other_payments);
        // the parent sees the fees beside the price
        assertHistoryOpensTheSitting("25.0\u20AC (0.0\u20AC de frais)");
    }

    @Test
    public void sitterPaymentHistoryFromTheWallet() {
        paidSitting();
        startSitterHome();
        openOthersTab();
        clickMenuRow(R.string.nav_wallet);
        waitForScreen(WalletFragment.class);
        view(R.id.history).performClick();
        // The sitter's row shows the price alone, without the parent's fees part.
        assertHistoryOpensTheSitting("25.0\u20AC");
    }
}

/*
 * Robolectric tests drive the parent's validation screen for a sitting booked in setUp, then check
 * both the views and the sitting reloaded from the server. Each test opens validation through
 * openValidation, which also stores the activity that text and waitForLoaderHidden read from, so
 * it must run before either helper. Four paths are covered: paying cash, a refused card payment,
 * refusing the sitting with a reason, and a sitter created without a price.
 */
package com.allevex.android.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.common.RateBBsitterFragment;
import com.allevex.android.ui.home.HomeParentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Validating an ongoing sitting (yesterday 18h00 to 21h00 with a sitter at 12.50 an hour), opened
 * from the parent's ongoing tab.
 */
public class ValidateOngoingSittingTest extends BookingTestBase {

    /**
     * Set in setUp and replaced in sitterWithoutPriceOpensValidationAtZero before validation
     * opens, so openValidation uses the parent of the sitting under test.
     */
    private ParentDto mParent;
    private SittingDto mSitting;
    /**
     * Null until openValidation runs; text and waitForLoaderHidden dereference it.
     */
    private HomeParentActivity mActivity;

    @Before
    public void ongoingSitting() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1250);
        mParent = newParent("anne@example.com");
        // 1250 shows as 12.50 per hour; over the three booked hours that gives 3 × 12.50 = 37.50,
        // the total asserted on each payment screen.
        mSitting = book(newSitting(mParent, at(-1, 18), 3, "", ""), mParent, sam);
    }

    private SittingValidationFragment openValidation() {
        // Keeps the activity so that text and waitForLoaderHidden can find views in it.
        mActivity = openParentSittings(mParent, 1);
        return openValidation(mActivity);
    }

    private String text(int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the current layout has no view with that id.
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private void waitForLoaderHidden() {
        // Used after a payment attempt that brings no other visible change, so the test asserts
        // that the screen stays put only once the request has ended.
        waitUntil(() -> mActivity.findViewById(R.id.main_loader).getVisibility() != View.VISIBLE);
    }

    @Test
    public void payCashFinishesTheSittingAndOpensRating() {
        openValidation();
        assertEquals("Sam Lee", text(R.id.full_name_sitter));
        assertTrue(text(R.id.price_hour).matches(".*12[.,]50.* per hour"));
        assertEquals("37.50", text(R.id.price));

        tap(mActivity.findViewById(R.id.payment_cash));
        assertTrue(content(mActivity) instanceof PaymentCashFragment);
        // The cash screen shows the name with a leading space and the amount as 37.5 with a euro
        // sign, unlike the 37.50 on the validation screen.
        assertEquals(" Sam Lee", text(R.id.full_name_sitter));
        assertEquals("37.5\u20ac", text(R.id.cash));
        tap(mActivity.findViewById(R.id.button_pay));
        waitUntil(() -> content(mActivity) instanceof RateBBsitterFragment);

        // Reloaded from the server so that the check covers what was stored, not only what the
        // screen showed.
        SittingDto paid = reload(mParent, mSitting);
        assertEquals("finished", paid.getStatus());
        assertEquals("37.50", paid.getPayed());
    }

    @Test
    public void payByCardIsRefusedByTheBillingAndTheSittingStaysUnpaid() {
        openValidation();
        tap(mActivity.findViewById(R.id.payment_card));
        assertTrue(content(mActivity) instanceof PaymentCardFragment);
        assertEquals("37.5\u20ac", text(R.id.price));

        tap(mActivity.findViewById(R.id.button_pay));
        // The card fragment stays shown on refusal, so the hidden loader is the only sign that the
        // billing call has returned.
        waitForLoaderHidden();
        assertTrue(content(mActivity) instanceof PaymentCardFragment);
        SittingDto unpaid = reload(mParent, mSitting);
        assertEquals("ongoing", unpaid.getStatus());
        assertNull(unpaid.getPayed());
    }

    @Test
    public void refuseWithAReason() {
        openValidation();
        tap(mActivity.findViewById(R.id.bbsitting_cancel));
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, reasons.getItems().size());
        // Index 4 is the last of the five reasons; its text, Other reason, is then stored as the
        // sitter comment.
        reasons.setSelectedIndex(4);
        tap(reasons.getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> "The sitting has been canceled".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(content(mActivity) instanceof SittingsParentFragment);

        SittingDto refused = reload(mParent, mSitting);
        assertEquals("refused", refused.getStatus());
        assertEquals("Other reason", refused.getSitterComment());
    }

    @Test
    public void sitterWithoutPriceOpensValidationAtZero() {
        // Created directly through SitterManager with no price, unlike the newSitter call in
        // setUp.
        SitterDto noPrice = await(l -> new SitterManager(app()).createSitter("lou@example.com", "Lou", "Lee", "password1", l));
        // A new parent whose only sitting is with Lou, so openValidation reaches this sitting and
        // not the one from setUp.
        mParent = newParent("bea@example.com");
        book(newSitting(mParent, at(-1, 18), 3, "", ""), mParent, noPrice);
        openValidation();
        assertEquals("Price unknown", text(R.id.price_hour));
        assertEquals("0.00", text(R.id.price));
        // With no hourly price the total starts at 0.00, and one tap on plus raises it to 1.00.
        tap(mActivity.findViewById(R.id.plus));
        assertEquals("1.00", text(R.id.price));
    }
}

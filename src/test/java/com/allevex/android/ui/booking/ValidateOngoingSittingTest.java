package com.allevex.android.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.ui.common.RateBBsitterFragment;
import com.allevex.android.ui.home.HomeParentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: validating an ongoing sitting (yesterday 18h00 to 21h00 with a sitter at 12.50 an hour),
 * opened from the parent's ongoing tab.
 */
public class ValidateOngoingSittingTest extends BookingTestBase {

    private ParentDto mParent;
    private SittingDto mSitting;
    private HomeParentActivity mActivity;

    @Before
    public void ongoingSitting() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1250);
        mParent = newParent("anne@example.com");
        mSitting = book(newSitting(mParent, at(-1, 18), 3, "", ""), mParent, sam);
    }

    private SittingValidationFragment openValidation() {
        login(mParent);
        mActivity = Robolectric.buildActivity(HomeParentActivity.class).setup().get();
        openTab(mActivity, 3);
        SittingsParentFragment container = (SittingsParentFragment) content(mActivity);
        container.mViewPager.setCurrentItem(1);
        idle();
        layout(mActivity);
        SittingsConfirmedParentFragment tab = page(container, SittingsConfirmedParentFragment.class);
        tab.mButtonOngoing.performClick();
        RecyclerView ongoing = tab.mListOngoing;
        waitUntil(() -> ongoing.getAdapter().getItemCount() == 1);
        click(mActivity, ongoing, 0, R.id.item);
        return (SittingValidationFragment) content(mActivity);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private void waitForLoaderHidden() {
        waitUntil(() -> mActivity.findViewById(R.id.main_loader).getVisibility() != View.VISIBLE);
    }

    @Test
    public void payCashFinishesTheSittingAndOpensRating() {
        SittingValidationFragment validation = openValidation();
        assertEquals("Sam Lee", text(R.id.full_name_sitter));
        assertTrue(text(R.id.price_hour).matches(".*12[.,]50.* per hour"));
        assertEquals("37.50", text(R.id.price));

        mActivity.findViewById(R.id.payment_cash).performClick();
        idle();
        assertTrue(content(mActivity) instanceof PaymentCashFragment);
        assertEquals(" Sam Lee", text(R.id.full_name_sitter));
        assertEquals("37.5\u20ac", text(R.id.cash));
        mActivity.findViewById(R.id.button_pay).performClick();
        waitUntil(() -> content(mActivity) instanceof RateBBsitterFragment);

        SittingDto paid = reload(mParent, mSitting);
        assertEquals("finished", paid.getStatus());
        assertEquals("37.50", paid.getPayed());
    }

    @Test
    public void payByCardIsRefusedByTheBillingAndTheSittingStaysUnpaid() {
        openValidation();
        mActivity.findViewById(R.id.payment_card).performClick();
        idle();
        assertTrue(content(mActivity) instanceof PaymentCardFragment);
        assertEquals("37.5\u20ac", text(R.id.price));

        mActivity.findViewById(R.id.button_pay).performClick();
        idle();
        waitForLoaderHidden();
        assertTrue(content(mActivity) instanceof PaymentCardFragment);
        SittingDto unpaid = reload(mParent, mSitting);
        assertEquals("ongoing", unpaid.getStatus());
        assertNull(unpaid.getPayed());
    }

    @Test
    public void refuseWithAReason() {
        openValidation();
        mActivity.findViewById(R.id.bbsitting_cancel).performClick();
        idle();
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, reasons.getItems().size());
        reasons.setSelectedIndex(4);
        reasons.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        waitUntil(() -> "The sitting has been canceled".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(content(mActivity) instanceof SittingsParentFragment);

        SittingDto refused = reload(mParent, mSitting);
        assertEquals("refused", refused.getStatus());
        assertEquals("Other reason", refused.getSitterComment());
    }
}

/*
 * Checks rules that the booking screens follow, through the parent's and the sitter's home
 * activities against the test server. Sittings are created and booked with the shared helpers. The
 * screens are then driven with taps, their texts, toasts and fragments are read, and the sittings
 * are reloaded from the server to confirm what changed and what did not.
 */
package com.allevex.android.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.allevex.android.view.TimePickerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules and refusals the booking screens rest on. */
public class BookingRulesTest extends BookingTestBase {

    /**
     * Reads a TextView's current text. The payment and validation checks read their amounts
     * through it.
     */
    private static String text(HomeParentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The sitter's confirmed page forgets the ongoing tab when its view is rebuilt: leaving from
     * the confirmed list then leaves the coming sitting, not the ongoing one.
     */
    @Test
    public void leavingAfterThePageIsRebuiltLeavesTheComingSitting() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1200);
        ParentDto parent = newParent("anne@example.com");
        SittingDto coming = book(newSitting(parent, at(2, 18), 3, "", ""), parent, sam);
        // at(2, 18) and at(-1, 18) place one sitting ahead and one already begun, as the statuses
        // checked at the end show.
        SittingDto ongoing = book(newSitting(parent, at(-1, 18), 3, "", ""), parent, sam);

        // Index 2 opens the confirmed page of the sitter's sittings pager, the same index the
        // pager returns to below.
        HomeSitterActivity activity = openSitterSittings(sam, 2);
        SittingsSitterFragment container = (SittingsSitterFragment) content(activity);
        SittingsConfirmedSitterFragment tab = page(container, SittingsConfirmedSitterFragment.class);
        // Waits for the one coming sitting to be listed and the refresh to stop, so later taps act
        // on loaded data.
        waitUntil(() -> tab.mListConfirmed.getAdapter().getItemCount() == 1 && !tab.mSwipeRefreshLayoutConfirmed.isRefreshing());
        // Switches the page to its ongoing tab, which lists the sitting already begun.
        tap(tab.mButtonOngoing);
        waitUntil(() -> tab.mListOngoing.getAdapter().getItemCount() == 1);

        // Two pages away and back: the pager rebuilds the page's view.
        RecyclerView before = tab.mListConfirmed;
        // Each page change is followed by a layout pass before the page is read, so the pager has
        // destroyed and recreated the page views.
        container.mViewPager.setCurrentItem(0);
        layout(activity);
        container.mViewPager.setCurrentItem(2);
        layout(activity);
        SittingsConfirmedSitterFragment rebuilt = page(container, SittingsConfirmedSitterFragment.class);
        assertNotSame(before, rebuilt.mListConfirmed);
        waitUntil(() -> rebuilt.mListConfirmed.getAdapter().getItemCount() == 1 && !rebuilt.mSwipeRefreshLayoutConfirmed.isRefreshing());

        // Taps cancel on row 0 of the rebuilt confirmed list, which holds the coming sitting.
        click(activity, rebuilt.mListConfirmed, 0, R.id.button_cancel);
        waitUntil(() -> "The sitting has been canceled".equals(ShadowToast.getTextOfLatestToast()));
        // The coming sitting is back to pending and the other is still ongoing. The leave hit the
        // sitting in the list shown, not the one in the forgotten tab.
        assertEquals("pending", reload(parent, coming).getStatus());
        assertEquals("ongoing", reload(parent, ongoing).getStatus());
    }

    /** Cash and card screens: a parent without subscription pays the 2.99 fee, a subscriber none. */
    @Test
    public void paymentScreensShowTheFeeOnlyWithoutSubscription() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1250);
        ParentDto subscriber = newParent("anne@example.com");
        book(newSitting(subscriber, at(-1, 18), 3, "", ""), subscriber, sam);
        ParentDto without = newParent("bob@example.com");
        // The second parent has its subscription removed. The first keeps the one it was created
        // with.
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).notSubscribe(without.getId(), l));
        book(newSitting(without, at(-1, 18), 3, "", ""), without, sam);

        // Per parent, the fee and the card total. Three hours at 12.50 give 37.5, the cash amount
        // for both parents. The card adds the fee: 37.5 + 0.0 for the subscriber, and 37.5 + 2.99
        // = 40.49 without a subscription.
        String[][] expected = {{"0.0\u20ac", "37.5\u20ac"}, {"2.99\u20ac", "40.49\u20ac"}};
        ParentDto[] parents = {subscriber, without};
        for (int i = 0; i < 2; i++) {
            HomeParentActivity activity = openParentSittings(parents[i], 1);
            openValidation(activity);
            // The cash screen shows the sitting amount in cash and the fee in price.
            tap(activity.findViewById(R.id.payment_cash));
            assertTrue(content(activity) instanceof PaymentCashFragment);
            assertEquals("37.5\u20ac", text(activity, R.id.cash));
            assertEquals(expected[i][0], text(activity, R.id.price));
            // Back pops the cash screen, and idle commits that before the card button is tapped on
            // the validation screen.
            activity.onBackPressed();
            idle();
            tap(activity.findViewById(R.id.payment_card));
            assertTrue(content(activity) instanceof PaymentCardFragment);
            assertEquals(expected[i][1], text(activity, R.id.price));
        }
    }

    /**
     * The total: never below the booked hours' price, one unit per step, recomputed from a new
     * end hour (before the start: the next day); an empty total is refused.
     */
    @Test
    public void validationTotalRules() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1250);
        ParentDto parent = newParent("anne@example.com");
        SittingDto sitting = book(newSitting(parent, at(-1, 18), 3, "", ""), parent, sam);
        HomeParentActivity activity = openParentSittings(parent, 1);
        openValidation(activity);
        View minus = activity.findViewById(R.id.minus);
        View plus = activity.findViewById(R.id.plus);

        // The total starts at 37.50, three hours at 12.50. Minus at that floor leaves it
        // unchanged.
        tap(minus);
        assertEquals("37.50", text(activity, R.id.price));
        // Two steps up and one down give 37.50 + 1 + 1 - 1 = 38.50, one unit per step.
        tap(plus);
        tap(plus);
        tap(minus);
        assertEquals("38.50", text(activity, R.id.price));

        tap(activity.findViewById(R.id.end_hour));
        TimePickerFragment picker = (TimePickerFragment) activity.getFragmentManager().findFragmentByTag("timePicker");
        // Calls the picker's callback directly, without its dialog. Hour 1 comes before the 18:00
        // start, so the end falls on the next day.
        picker.onTimeSet(null, 1, 0);
        assertEquals("01h00", text(activity, R.id.end_hour));
        // 18:00 to 01:00 the next day is 7 hours, and 7 x 12.50 = 87.50. The recomputed total
        // replaces the stepped 38.50.
        assertEquals("87.50", text(activity, R.id.price));

        ((TextView) activity.findViewById(R.id.price)).setText("");
        // With the price emptied, cash is refused: a toast appears, the validation screen stays,
        // and the server still has the sitting ongoing.
        tap(activity.findViewById(R.id.payment_cash));
        assertEquals("Price must not be empty.", ShadowToast.getTextOfLatestToast());
        assertTrue(content(activity) instanceof SittingValidationFragment);
        assertEquals("ongoing", reload(parent, sitting).getStatus());
    }

    /** Accepting a proposal whose sitting the parent has canceled meanwhile is refused. */
    @Test
    public void acceptingACanceledProposalIsRefused() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1200);
        ParentDto parent = newParent("anne@example.com");
        // The last argument carries Sam's id, and the sitting then shows as the one proposal on
        // Sam's first page.
        SittingDto sitting = newSitting(parent, at(2, 18), 3, "", String.valueOf(sam.getId()));

        HomeSitterActivity activity = openSitterSittings(sam, 0);
        SittingsProposalsFragment proposals = page(content(activity), SittingsProposalsFragment.class);
        waitUntil(() -> proposals.mList.getAdapter().getItemCount() == 1);
        // The parent cancels after Sam's list has loaded, so the proposal is still shown when Sam
        // confirms it.
        act((m, l) -> m.cancelSitting(sitting.getId(), parent.getId(), l));

        click(activity, proposals.mList, 0, R.id.button_confirm);
        // The loader going away marks the end of the refused confirm.
        waitUntil(() -> activity.findViewById(R.id.main_loader).getVisibility() != View.VISIBLE);
        // The row stays listed, the sitting stays canceled with no candidate added, and Sam has no
        // pending sitting.
        assertEquals(1, proposals.mList.getAdapter().getItemCount());
        SittingDto after = reload(parent, sitting);
        assertEquals("canceled", after.getStatus());
        assertTrue(after.getCandidates().isEmpty());
        assertTrue(BackendTestBase.<java.util.List<SittingDto>>await(l -> new SitterManager(app()).getSittingPending(sam.getId(), l)).isEmpty());
    }
}

/*
 * Seeds one sitting of a parent in each closing state, plus a future pending one: refused,
 * canceled, and two paid in cash. It then opens page 2 of the parent's Sittings tab and checks the
 * history list's order, its row texts and which rows open a screen. Sittings are created out of
 * display order, so the order checked comes from the list.
 */
package com.allevex.android.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.ui.common.SittingFinishedFragment;
import com.allevex.android.ui.home.HomeParentActivity;

import org.junit.Test;

public class ParentHistoryTabTest extends BookingTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Finished, canceled and refused sittings, finished first (newest first among them). */
    @Test
    public void historyListsFinishedFirstThenCanceledAndRefused() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1000);
        ParentDto parent = newParent("anne@example.com");
        SittingDto refused = book(newSitting(parent, at(-3, 18), 3, "", ""), parent, sam);
        act((m, l) -> m.refuseSitting(refused.getId(), parent.getId(), "Other reason", l));
        // Canceled before any sitter was chosen, so its row reads No sitter.
        SittingDto canceled = newSitting(parent, at(4, 18), 3, "", "");
        act((m, l) -> m.cancelSitting(canceled.getId(), parent.getId(), l));
        SittingDto older = book(newSitting(parent, at(-5, 18), 2, "", ""), parent, sam);
        act((m, l) -> m.payinCash(older.getId(), parent.getId(), 2000d, l));
        // These two start five and two days back, so newer must come first. 3000d reads as Paid:
        // 30.00, so amounts are in cents.
        SittingDto newer = book(newSitting(parent, at(-2, 18), 3, "", ""), parent, sam);
        act((m, l) -> m.payinCash(newer.getId(), parent.getId(), 3000d, l));
        // A future pending sitting that must stay out of history, as the count of 4 shows.
        newSitting(parent, at(6, 18), 3, "", "");

        HomeParentActivity activity = openParentSittings(parent, 2);
        SittingsParentFragment container = (SittingsParentFragment) content(activity);
        SittingsFinishedFragment history = page(container, SittingsFinishedFragment.class);
        RecyclerView list = history.mList;
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        // Finished rows come first, newest first, then canceled before refused.
        assertEquals(newer.getId(), history.mAdapter.getItem(0).getId());
        assertEquals(older.getId(), history.mAdapter.getItem(1).getId());
        assertEquals(canceled.getId(), history.mAdapter.getItem(2).getId());
        assertEquals(refused.getId(), history.mAdapter.getItem(3).getId());

        View row = row(activity, list, 0);
        assertEquals("Sam Lee", text(row, R.id.item_name));
        assertTrue(text(row, R.id.item_price), text(row, R.id.item_price).matches("Paid: .*30[.,]00.*"));
        // Finished rows show their detail button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.detailBtnLayout).getVisibility());
        row = row(activity, list, 2);
        assertEquals("No sitter", text(row, R.id.item_name));
        assertEquals("Canceled", text(row, R.id.item_price));
        assertEquals("Refused", text(row(activity, list, 3), R.id.item_price));

        // A canceled sitting opens nothing; a finished one opens its detail screen.
        click(activity, list, 2, R.id.item);
        // Clicking the canceled row leaves the Sittings container in place.
        assertTrue(content(activity) instanceof SittingsParentFragment);
        click(activity, list, 0, R.id.item);
        // A finished row replaces the container with its detail screen.
        assertTrue(content(activity) instanceof SittingFinishedFragment);
    }
}

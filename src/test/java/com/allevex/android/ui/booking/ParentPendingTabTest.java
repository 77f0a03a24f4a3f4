/*
 * Checks page 0 of the parent's Sittings tab, the pending sittings of
 * SittingsPendingParentFragment: candidate counts, the detail dialog opened from a row, and the
 * two-step cancel through the dialog's button and then a confirmation. One test cancels and checks
 * the server through ParentManager. The other cancels a sitting already canceled on the server and
 * expects an error toast and an empty list. Each dialog is read through
 * ShadowDialog.getLatestDialog, so it must be grabbed right after it shows.
 */
package com.allevex.android.ui.booking;

import static org.junit.Assert.assertEquals;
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
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.home.HomeParentActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ParentPendingTabTest extends BookingTestBase {

    /** Own pending sittings with their candidate counts, the detail dialog, cancel. */
    @Test
    public void pendingSittingsShowCandidatesAndCancel() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1200);
        SitterDto kim = newSitter("kim@example.com", "Kim", 1500);
        ParentDto parent = newParent("anne@example.com");
        SittingDto withCandidates = newSitting(parent, at(3, 18), 3, "Two kids, pizza night", "");
        // Two applications make this row read 2 candidates.
        apply(withCandidates, sam);
        apply(withCandidates, kim);
        newSitting(parent, at(5, 9), 2, "", "");
        // another parent's sitting is not listed
        newSitting(newParent("other@example.com"), at(4, 10), 2, "", "");

        HomeParentActivity activity = openParentSittings(parent, 0);
        SittingsPendingParentFragment pending = page(content(activity), SittingsPendingParentFragment.class);
        RecyclerView list = pending.mList;
        // Only this parent's two sittings are counted; the other parent's sitting is not.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, pending.mNotEmpty.getVisibility());

        // The order of the two rows is not fixed here, so the row with candidates is located and
        // the other row is 1 - first.
        int first = pending.mAdapter.getItem(0).getId().equals(withCandidates.getId()) ? 0 : 1;
        assertEquals("2 candidates", ((TextView) row(activity, list, first).findViewById(R.id.item_candidat)).getText().toString());
        assertEquals("No candidate yet", ((TextView) row(activity, list, 1 - first).findViewById(R.id.item_candidat)).getText().toString());

        // The detail dialog: the sitting's details and its candidates.
        click(activity, list, first, R.id.item);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View details = dialog.getCustomView();
        assertEquals("2 children", ((TextView) details.findViewById(R.id.item_child)).getText().toString());
        assertEquals("Two kids, pizza night", ((TextView) details.findViewById(R.id.item_description)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.item_time_start)).getText().toString().endsWith("18h00"));
        // Starting at 18:00 for 3 hours, the end reads 21h00.
        assertTrue(((TextView) details.findViewById(R.id.item_time_end)).getText().toString().endsWith("21h00"));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.candidates_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.button_show).getVisibility());

        // Cancel, then confirm: gone from the list and canceled on the server.
        tap(details.findViewById(R.id.button_cancel));
        // The detail dialog closes before the confirmation opens, so getLatestDialog now returns
        // the confirmation.
        assertTrue(!dialog.isShowing());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> "The sitting has been canceled".equals(ShadowToast.getTextOfLatestToast()));
        // Counting after both the toast and the end of the refresh reads the reloaded list.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && !pending.mSwipeRefreshLayout.isRefreshing());
        assertTrue(!pending.mAdapter.getItem(0).getId().equals(withCandidates.getId()));

        // The server agrees: one pending sitting is left, and the cancelled one is listed as
        // canceled.
        List<SittingDto> left = await(l -> new ParentManager(app()).getSittingPending(parent.getId(), l));
        assertEquals(1, left.size());
        List<SittingDto> canceled = await(l -> new ParentManager(app()).getSittingCanceled(parent.getId(), l));
        assertEquals(withCandidates.getId(), canceled.get(0).getId());
    }

    /** A cancel the server refuses (canceled meanwhile elsewhere) says so and reloads the list. */
    @Test
    public void refusedCancelShowsAnErrorAndReloads() {
        ParentDto parent = newParent("anne@example.com");
        SittingDto gone = newSitting(parent, at(3, 18), 3, "", "");
        HomeParentActivity activity = openParentSittings(parent, 0);
        SittingsPendingParentFragment pending = page(content(activity), SittingsPendingParentFragment.class);
        waitUntil(() -> pending.mAdapter.getItemCount() == 1);
        // Canceled on the server after the list loaded, so the row still shows and the cancel done
        // through the UI below is refused.
        act((m, l) -> m.cancelSitting(gone.getId(), parent.getId(), l));

        click(activity, pending.mList, 0, R.id.item);
        // The dialog's cancel button, then the confirmation's positive button, as in the first
        // test.
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.button_cancel));
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // The error toast comes first, then the reload finds nothing and shows the empty view.
        waitUntil(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> pending.mEmpty.getVisibility() == View.VISIBLE && !pending.mSwipeRefreshLayout.isRefreshing());
    }
}

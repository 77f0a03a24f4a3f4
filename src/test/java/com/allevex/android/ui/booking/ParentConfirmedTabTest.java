/*
 * Checks page 1 of the parent's Sittings tab, the confirmed and ongoing lists of
 * SittingsConfirmedParentFragment, against sittings booked on the server: row texts, the call
 * intent, chat and cancel. Each test seeds users and sittings through the managers and opens the
 * activity as the parent. Because the lists fill asynchronously, it waits for an adapter count
 * before reading rows. It then checks server state with reload.
 */
package com.allevex.android.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.ui.chat.RoomFragment;
import com.allevex.android.ui.home.HomeParentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ParentConfirmedTabTest extends BookingTestBase {

    /**
     * Reads a TextView inside a row; a missing id fails the test with a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The chosen sitter, price, call and chat buttons; cancel a coming sitting. */
    @Test
    public void confirmedAndOngoingSittingsShowTheChosenSitter() {
        // Prices are in cents: 1200 must read 12.00 per hour and 1550 must read 15.50.
        SitterDto sam = newSitter("sam@example.com", "Sam", 1200);
        SitterDto kim = newSitter("kim@example.com", "Kim", 1550);
        ParentDto parent = newParent("anne@example.com");
        // Two days ahead, this sitting stays coming once booked. The second started yesterday at
        // 18:00, so once booked the server reports it as ongoing, as the status check below
        // confirms.
        SittingDto coming = book(newSitting(parent, at(2, 18), 3, "", ""), parent, sam);
        SittingDto ongoing = book(newSitting(parent, at(-1, 18), 3, "", ""), parent, kim);
        // Granted up front so the call click can start the ACTION_CALL activity that is read back
        // below.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);

        HomeParentActivity activity = openParentSittings(parent, 1);
        SittingsParentFragment container = (SittingsParentFragment) content(activity);
        SittingsConfirmedParentFragment tab = page(container, SittingsConfirmedParentFragment.class);
        RecyclerView confirmed = tab.mListConfirmed;
        // A count of 1 shows the ongoing sitting is kept out of the confirmed list.
        waitUntil(() -> confirmed.getAdapter().getItemCount() == 1);

        View row = row(activity, confirmed, 0);
        assertEquals("Sam Lee", text(row, R.id.item_name));
        // Either decimal separator is accepted, and the message shows the actual text on failure.
        assertTrue(text(row, R.id.item_price), text(row, R.id.item_price).matches(".*12[.,]00.* per hour"));
        assertTrue(text(row, R.id.item_time_start).endsWith("18h00"));

        // Call: the sitter's phone.
        click(activity, confirmed, 0, R.id.view_tel);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Every sitter made by newSitter has this phone number.
        assertEquals("tel:0611111111", call.getDataString());

        // Cancel the coming sitting: gone from the list and canceled on the server.
        click(activity, confirmed, 0, R.id.button_cancel);
        // The toast marks the end of the cancel round trip, so the count and the statuses are read
        // only after it.
        waitUntil(() -> "The sitting has been canceled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, confirmed.getAdapter().getItemCount());
        assertEquals("canceled", reload(parent, coming).getStatus());
        // Cancelling the coming sitting must leave the ongoing one untouched.
        assertEquals("ongoing", reload(parent, ongoing).getStatus());

        // The ongoing tab: the sitting that has started, with its sitter and price.
        tap(tab.mButtonOngoing);
        RecyclerView ongoingList = tab.mListOngoing;
        waitUntil(() -> ongoingList.getAdapter().getItemCount() == 1);
        // The two lists share the page: switching shows the ongoing layout and hides the confirmed
        // one.
        assertEquals(View.VISIBLE, tab.mSwipeRefreshLayoutOngoing.getVisibility());
        assertEquals(View.GONE, tab.mSwipeRefreshLayoutConfirmed.getVisibility());
        row = row(activity, ongoingList, 0);
        assertEquals("Kim Lee", text(row, R.id.item_name));
        assertTrue(text(row, R.id.item_price).matches(".*15[.,]50.* per hour"));

        // Chat opens the room with that sitter.
        click(activity, ongoingList, 0, R.id.view_chat);
        assertTrue(content(activity) instanceof RoomFragment);
        // The room opens for Kim's id, the sitter of the ongoing row that was clicked.
        assertEquals(kim.getId(), content(activity).getArguments().getLong("other_party_id"));
        assertEquals(ongoing.getId(), tab.mAdapterOngoing.getItem(0).getId());
    }

    /** A tab's reload empties its list once the server has no sitting left for it. */
    @Test
    public void reloadingEmptiesTheListsWhenNothingIsLeft() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1200);
        ParentDto parent = newParent("anne@example.com");
        SittingDto coming = book(newSitting(parent, at(2, 18), 3, "", ""), parent, sam);
        SittingDto ongoing = book(newSitting(parent, at(-1, 18), 3, "", ""), parent, sam);
        HomeParentActivity activity = openParentSittings(parent, 1);
        SittingsConfirmedParentFragment tab = page(content(activity), SittingsConfirmedParentFragment.class);
        // Each list first shows its row, so the zero counts below come from a reload, not from a
        // list that never loaded.
        waitUntil(() -> tab.mAdapterConfirmed.getItemCount() == 1);
        tap(tab.mButtonOngoing);
        waitUntil(() -> tab.mAdapterOngoing.getItemCount() == 1);

        // Canceled and paid elsewhere: each tab's reload comes back empty.
        act((m, l) -> m.cancelSitting(coming.getId(), parent.getId(), l));
        // Cash payment takes the sitting out of ongoing. Amounts are in cents, as 3000d reading
        // 30.00 in the history test shows.
        act((m, l) -> m.payinCash(ongoing.getId(), parent.getId(), 3600d, l));
        // Tapping the ongoing button again reloads its list. Counting waits for the refresh to
        // stop so old rows are not read.
        tap(tab.mButtonOngoing);
        waitUntil(() -> !tab.mSwipeRefreshLayoutOngoing.isRefreshing());
        assertEquals(0, tab.mAdapterOngoing.getItemCount());
        tap(tab.mButtonConfirmed);
        waitUntil(() -> !tab.mSwipeRefreshLayoutConfirmed.isRefreshing());
        assertEquals(0, tab.mAdapterConfirmed.getItemCount());
    }

    /** Back from a sitting opened on the ongoing tab, the confirmed tab shows and cancels its own row. */
    @Test
    public void cancelAfterComingBackFromTheOngoingTabCancelsTheConfirmedSitting() {
        SitterDto sam = newSitter("sam@example.com", "Sam", 1200);
        ParentDto parent = newParent("anne@example.com");
        SittingDto coming = book(newSitting(parent, at(2, 18), 3, "", ""), parent, sam);
        SittingDto ongoing = book(newSitting(parent, at(-1, 18), 3, "", ""), parent, sam);
        HomeParentActivity activity = openParentSittings(parent, 1);
        // Opens and then leaves the ongoing sitting's validation, so the confirmed page is looked
        // up again from the restored content.
        openValidation(activity);
        activity.onBackPressed();
        layout(activity);

        SittingsConfirmedParentFragment tab = page(content(activity), SittingsConfirmedParentFragment.class);
        RecyclerView confirmed = tab.mListConfirmed;
        // Waiting for the refresh to end keeps the click from hitting a row that is being rebound.
        waitUntil(() -> confirmed.getAdapter().getItemCount() == 1 && !tab.mSwipeRefreshLayoutConfirmed.isRefreshing());
        click(activity, confirmed, 0, R.id.button_cancel);
        waitUntil(() -> "The sitting has been canceled".equals(ShadowToast.getTextOfLatestToast()));
        // The cancel hits the coming sitting, not the ongoing one opened before.
        assertEquals("canceled", reload(parent, coming).getStatus());
        assertEquals("ongoing", reload(parent, ongoing).getStatus());
    }
}

/*
 * Drives the sitter's Sittings tab page by page: proposals on page 0, the sitter's applications on
 * page 1, and page 2 with its confirmed, ongoing and finished lists. Before each test a parent and
 * the sitter Sam are created. Each test seeds sittings through the managers, opens the page as
 * Sam, waits for an adapter count and acts on rows. Results are checked on the server, mostly by
 * reloading the sitting as the parent. A sitting is proposed to Sam only when his id is in the
 * sitterIds passed to newSitting.
 */
package com.allevex.android.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.common.RateParentFragment;
import com.allevex.android.ui.common.SittingDetailFragment;
import com.allevex.android.ui.common.SittingFinishedFragment;
import com.allevex.android.ui.home.HomeSitterActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The sitter's Sittings tab, its proposals, pending and confirmed pages. */
public class SitterSittingsTabsTest extends BookingTestBase {

    /**
     * Per-test state: users fills mParent and mSam before each test, and openSittings fills
     * mActivity and mContainer.
     */
    private ParentDto mParent;
    private SitterDto mSam;
    private HomeSitterActivity mActivity;
    private SittingsSitterFragment mContainer;

    @Before
    public void users() {
        mSam = newSitter("sam@example.com", "Sam", 1200);
        mParent = newParent("anne@example.com");
    }

    /**
     * Opens a page of Sam's Sittings tab and keeps the container so tests can look up its pages.
     */
    private void openSittings(int page) {
        mActivity = openSitterSittings(mSam, page);
        mContainer = (SittingsSitterFragment) content(mActivity);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sam's proposals as the server has them now, independent of the list on screen.
     */
    private List<SittingDto> samsProposals() {
        return BackendTestBase.<List<SittingDto>>await(l -> new SitterManager(app()).getSittingProposals(mSam.getId(), l));
    }

    /** Accept a proposal (becomes a candidate), decline another (gone). */
    @Test
    public void acceptAndDeclineProposals() {
        // Passing Sam's id as the sitterIds string proposes the first two sittings to him. The
        // third is proposed to nobody and must not be listed.
        String sam = String.valueOf(mSam.getId());
        SittingDto first = newSitting(mParent, at(2, 18), 3, "Movie night", sam);
        SittingDto second = newSitting(mParent, at(3, 9), 2, "", sam);
        newSitting(mParent, at(4, 9), 2, "", "");
        openSittings(0);
        SittingsProposalsFragment proposals = page(mContainer, SittingsProposalsFragment.class);
        RecyclerView list = proposals.mList;
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The row order is not fixed here, so the index of the first sitting is found from the
        // adapter.
        int accepted = proposals.mAdapter.getItem(0).getId().equals(first.getId()) ? 0 : 1;
        View row = row(mActivity, list, accepted);
        assertEquals("Anne Martin", text(row, R.id.item_name));
        assertEquals("Paris 75002", text(row, R.id.item_address));
        assertEquals("Movie night", text(row, R.id.item_description));
        // Starting at 18:00 for 3 hours gives this span.
        assertEquals("18h00 - 21h00", text(row, R.id.item_time));

        click(mActivity, list, accepted, R.id.button_confirm);
        // Accepting removes the proposal. Waiting for the refresh to end makes the remaining row
        // the reloaded one.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && !proposals.mSwipeRefreshLayout.isRefreshing());
        assertEquals(second.getId(), proposals.mAdapter.getItem(0).getId());
        // Accepting makes Sam a candidate of the sitting on the server.
        assertEquals(mSam.getId(), reload(mParent, first).getCandidates().get(0).getId());

        click(mActivity, list, 0, R.id.button_refuse);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // Declining removes the proposal on the server, yet the sitting stays pending with no
        // candidate.
        assertTrue(samsProposals().isEmpty());
        SittingDto declined = reload(mParent, second);
        assertEquals("pending", declined.getStatus());
        assertTrue(declined.getCandidates().isEmpty());
    }

    /** The sittings the sitter applied to; a row opens the sitting's detail. */
    @Test
    public void pendingApplicationsOpenTheSittingDetail() {
        SittingDto applied = apply(newSitting(mParent, at(2, 18), 3, "", ""), mSam);
        SitterDto kim = newSitter("kim@example.com", "Kim", 1500);
        // Kim's application is not Sam's, so Sam's pending list holds one row.
        apply(newSitting(mParent, at(3, 18), 3, "", ""), kim);
        openSittings(1);
        SittingsPendingSitterFragment pending = page(mContainer, SittingsPendingSitterFragment.class);
        RecyclerView list = pending.mList;
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, pending.mNotEmpty.getVisibility());
        assertEquals(View.GONE, pending.mEmpty.getVisibility());
        assertEquals("Anne Martin", text(row(mActivity, list, 0), R.id.item_name));

        click(mActivity, list, 0, R.id.item);
        assertTrue(content(mActivity) instanceof SittingDetailFragment);
        // The detail screen gets the sitting as a Serializable under the sitting argument.
        SittingDto shown = (SittingDto) content(mActivity).getArguments().getSerializable("sitting");
        assertEquals(applied.getId(), shown.getId());
    }

    /**
     * Confirmed, ongoing and finished pages; leave a coming sitting; a finished sitting the sitter
     * has not rated opens the rate-parent screen, a rated one its detail.
     */
    @Test
    public void confirmedOngoingFinishedAndLeave() {
        // Four booked sittings: one coming, one started yesterday, and two paid in cash three and
        // six days back, of which only the older is rated by Sam.
        SittingDto coming = book(newSitting(mParent, at(2, 18), 3, "", ""), mParent, mSam);
        SittingDto ongoing = book(newSitting(mParent, at(-1, 18), 3, "", ""), mParent, mSam);
        SittingDto unrated = book(newSitting(mParent, at(-3, 18), 3, "", ""), mParent, mSam);
        act((m, l) -> m.payinCash(unrated.getId(), mParent.getId(), 3600d, l));
        SittingDto rated = book(newSitting(mParent, at(-6, 18), 3, "", ""), mParent, mSam);
        act((m, l) -> m.payinCash(rated.getId(), mParent.getId(), 3600d, l));
        BackendTestBase.<SittingDto>await(l -> new SitterManager(app()).rateParent(mSam.getId(), rated.getId(), 5, "Lovely", l));

        openSittings(2);
        SittingsConfirmedSitterFragment tab = page(mContainer, SittingsConfirmedSitterFragment.class);
        RecyclerView confirmed = tab.mListConfirmed;
        // Each list holds only its own sittings: one coming, one ongoing, two finished.
        waitUntil(() -> confirmed.getAdapter().getItemCount() == 1);
        assertEquals(coming.getId(), tab.mAdapterConfirmed.getItem(0).getId());
        assertEquals("Anne Martin", text(row(mActivity, confirmed, 0), R.id.item_name));

        tap(tab.mButtonOngoing);
        RecyclerView ongoingList = tab.mListOngoing;
        waitUntil(() -> ongoingList.getAdapter().getItemCount() == 1);
        assertEquals(ongoing.getId(), tab.mAdapterOngoing.getItem(0).getId());

        tap(tab.mButtonFinished);
        RecyclerView finished = tab.mListFinished;
        waitUntil(() -> finished.getAdapter().getItemCount() == 2);
        // The unrated sitting is row 0 and the rated one is row 1; the clicks below depend on this
        // order. 3600d reads as 36.00.
        assertEquals(unrated.getId(), tab.mAdapterFinished.getItem(0).getId());
        assertTrue(text(row(mActivity, finished, 0), R.id.item_price).matches("Paid: .*36[.,]00.*"));

        // Leave the coming sitting from the confirmed page.
        tap(tab.mButtonConfirmed);
        waitUntil(() -> !tab.mSwipeRefreshLayoutConfirmed.isRefreshing());
        // Leaving as the sitter returns the sitting to pending with no chosen sitter, unlike the
        // parent's cancel, which sets it canceled. The ongoing sitting is untouched.
        click(mActivity, confirmed, 0, R.id.button_cancel);
        waitUntil(() -> "The sitting has been canceled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, confirmed.getAdapter().getItemCount());
        SittingDto left = reload(mParent, coming);
        assertEquals("pending", left.getStatus());
        assertNull(left.getChosen());
        assertEquals("ongoing", reload(mParent, ongoing).getStatus());

        // Finished: the rated one opens its detail, the unrated one the rating screen.
        tap(tab.mButtonFinished);
        // Counting only after the refresh stops reads the reloaded finished list.
        waitUntil(() -> !tab.mSwipeRefreshLayoutFinished.isRefreshing());
        waitUntil(() -> finished.getAdapter().getItemCount() == 2);
        // The rated sitting opens its detail screen.
        click(mActivity, finished, 1, R.id.item);
        assertTrue(content(mActivity) instanceof SittingFinishedFragment);
        mActivity.onBackPressed();
        idle();
        // Back puts the Sittings container into the content again, so the container and its page
        // are looked up afresh before use.
        mContainer = (SittingsSitterFragment) content(mActivity);
        layout(mActivity);
        SittingsConfirmedSitterFragment back = page(mContainer, SittingsConfirmedSitterFragment.class);
        tap(back.mButtonFinished);
        waitUntil(() -> back.mListFinished.getAdapter().getItemCount() == 2);
        // The unrated sitting opens the screen for rating the parent.
        click(mActivity, back.mListFinished, 0, R.id.item);
        assertTrue(content(mActivity) instanceof RateParentFragment);
    }

    /** Reloads empty the proposals and confirmed lists once the server has nothing left for them. */
    @Test
    public void reloadingEmptiesTheListsWhenNothingIsLeft() {
        String sam = String.valueOf(mSam.getId());
        SittingDto withdrawn = newSitting(mParent, at(2, 18), 3, "", sam);
        newSitting(mParent, at(3, 9), 2, "", sam);
        SittingDto coming = book(newSitting(mParent, at(4, 18), 3, "", ""), mParent, mSam);
        openSittings(0);
        SittingsProposalsFragment proposals = page(mContainer, SittingsProposalsFragment.class);
        waitUntil(() -> proposals.mAdapter.getItemCount() == 2);
        // Withdrawn on the server while still listed. Declining the other row makes the list
        // reload, and neither sitting is left.
        act((m, l) -> m.cancelSitting(withdrawn.getId(), mParent.getId(), l));
        // Index of the row that was not withdrawn.
        int other = proposals.mAdapter.getItem(0).getId().equals(withdrawn.getId()) ? 1 : 0;
        click(mActivity, proposals.mList, other, R.id.button_refuse);
        // Waits for the reload after the decline instead of reading the list mid-refresh.
        waitUntil(() -> proposals.mAdapter.getItemCount() < 2 && !proposals.mSwipeRefreshLayout.isRefreshing());
        assertEquals(0, proposals.mAdapter.getItemCount());

        // The pager is moved straight to the confirmed page, then laid out so its list can build
        // rows.
        mContainer.mViewPager.setCurrentItem(2);
        layout(mActivity);
        SittingsConfirmedSitterFragment tab = page(mContainer, SittingsConfirmedSitterFragment.class);
        waitUntil(() -> tab.mAdapterConfirmed.getItemCount() == 1);
        // Canceled by the parent on the server; tapping the confirmed button reloads, and the list
        // empties.
        act((m, l) -> m.cancelSitting(coming.getId(), mParent.getId(), l));
        tap(tab.mButtonConfirmed);
        waitUntil(() -> !tab.mSwipeRefreshLayoutConfirmed.isRefreshing());
        assertEquals(0, tab.mAdapterConfirmed.getItemCount());
    }
}

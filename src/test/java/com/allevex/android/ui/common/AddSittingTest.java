/*
 * Tests for the booking form cover three cases: an open booking that passes the form checks and
 * repeats daily twice, a booking sent to sitters picked in search, and an edit of a pending
 * sitting. Each test fills the form through setTimes and type, submits, then reads the parent's
 * pending sittings with pendings to check what the server stored. submitExpecting reads the latest
 * toast right after the click without waiting, so it fits only checks that answer without a server
 * call.
 */
package com.allevex.android.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.search.BBsittersFragment;
import com.allevex.android.ui.search.SearchFragment;
import com.allevex.android.view.DatePickerFragment;

import java.time.Duration;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddSittingTest extends ScreenTestBase {

    /**
     * Start of the next day in the default time zone, computed once when the class loads; each
     * typed date and each expected start date in the first two tests is built from it.
     */
    private static final DateTime TOMORROW = new DateTime().plusDays(1).withTimeAtStartOfDay();

    private static List<SittingDto> pendings(ParentDto parent) {
        // Fetched from the server on each call, so it reflects the latest submit.
        return await(l -> new ParentManager(app()).getSittingPending(parent.getId(), l));
    }

    private static void setTimes(HomeParentActivity a, String start, String end) {
        // Always types tomorrow's date, so only the hours change between calls.
        type(a, R.id.edit_text_date, TOMORROW.toString(DatePickerFragment.inputFormat));
        type(a, R.id.edit_text_start_hour, start);
        type(a, R.id.edit_text_end_hour, end);
    }

    private static void submitExpecting(HomeParentActivity a, int toast) {
        click(a, R.id.button_book_submit);
        assertEquals(a.getString(toast), lastToast());
    }

    @Test
    public void bookOpenToAllAfterTheChecks() {
        ParentDto parent = signUpParent("anne@example.com");
        addAddress(parent, "1 rue de Rivoli", "Paris");
        HomeParentActivity a = startParentHome();
        click(a, R.id.search_block_book);
        assertTrue(a.getFragment() instanceof AddSittingFragment);
        // The address field is filled asynchronously from the parent's saved address, hence the
        // wait.
        waitUntil(() -> text(a, R.id.edit_text_address).equals("1 rue de Rivoli, 75001 Paris, FR"));
        assertEquals("0", text(a, R.id.nb_children));
        // The VIP option stays hidden when the form is opened without chosen sitters, unlike in
        // bookSittersChosenInSearch.
        assertEquals(View.GONE, a.findViewById(R.id.is_vip_container).getVisibility());

        setTimes(a, "18h00", "21h00");
        // An empty child count fails the not-empty rule, while 0 fails with a different message.
        type(a, R.id.nb_children, "");
        click(a, R.id.button_book_submit);
        assertEquals(String.format(a.getString(R.string.validation_rule_not_empty), a.getString(R.string.sitting_children)), lastToast());
        type(a, R.id.nb_children, "0");
        submitExpecting(a, R.string.children_empty_dataset_title);
        type(a, R.id.nb_children, "2");
        // A 45-minute sitting is refused with the duration error, and an end before the start with
        // the time error.
        setTimes(a, "18h00", "18h45");
        submitExpecting(a, R.string.book_error_durating);
        setTimes(a, "18h30", "18h10");
        submitExpecting(a, R.string.book_error_time);
        // None of the refused submits reached the server.
        assertTrue(pendings(parent).isEmpty());

        setTimes(a, "18h00", "21h00");
        type(a, R.id.edit_text_description, "Two boys");
        click(a, R.id.container_returns_alone);
        click(a, R.id.edit_text_recurrence);
        MaterialDialog recurrence = (MaterialDialog) ShadowDialog.getLatestDialog();
        RadioGroup how = recurrence.getCustomView().findViewById(R.id.radioGroup_recurrence);
        // The first choice in each group gives daily and two times, as the recurrence text shows
        // afterwards.
        how.check(how.getChildAt(0).getId());
        RadioGroup times = recurrence.getCustomView().findViewById(R.id.radioGroup_nb_recurrence);
        times.check(times.getChildAt(0).getId());
        click(recurrence.getActionButton(DialogAction.POSITIVE));
        assertEquals(a.getString(R.string.book_dayly) + " - " + a.getString(R.string.book_times_2), text(a, R.id.edit_text_recurrence));
        // Reopened, the dialog wants a new choice before it validates; cancelling keeps the first.
        click(a, R.id.edit_text_recurrence);
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(again.getActionButton(DialogAction.POSITIVE));
        assertEquals(a.getString(R.string.book_error_recurrence), lastToast());
        click(again.getActionButton(DialogAction.NEGATIVE));

        click(a, R.id.button_book_submit);
        waitUntil(() -> a.getFragment() instanceof SearchFragment);
        assertEquals(a.getString(R.string.home_parent_reserve_success), lastToast());
        List<SittingDto> booked = pendings(parent);
        // Two daily repeats give two pending sittings, the second starting at 18h00 the day after
        // tomorrow.
        assertEquals(2, booked.size());
        SittingDto first = booked.get(0);
        assertEquals(TOMORROW.withHourOfDay(18).toDate(), first.getStartDate());
        assertEquals(TOMORROW.withHourOfDay(21).toDate(), first.getEndDate());
        assertEquals(2, first.getChildrenCount());
        assertEquals("Two boys", first.getDescription());
        // Set by the single click on container_returns_alone.
        assertTrue(first.isReturnsAlone());
        assertFalse(first.isVip());
        // Booked from the search block, the sitting carries no sitter proposals.
        assertTrue(first.getProposals().isEmpty());
        assertEquals("Dayly", first.getDaylyVsWeekly());
        assertEquals(TOMORROW.plusDays(1).withHourOfDay(18).toDate(), booked.get(1).getStartDate());
    }

    @Test
    public void bookSittersChosenInSearch() {
        SitterDto sam = newSitter("sam@example.com", "Sam");
        SitterDto kim = newSitter("kim@example.com", "Kim");
        ParentDto parent = signUpParent("anne@example.com");
        addAddress(parent, "1 rue de Rivoli", "Paris");
        HomeParentActivity a = startParentHome();
        click(a, R.id.search_block_bbsitters);
        assertTrue(a.getFragment() instanceof BBsittersFragment);
        RecyclerView list = a.findViewById(R.id.sitter_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // Lets the main looper run 100 ms of pending work before the menu item is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(a).clickMenuItem(R.id.action_select);
        idle();
        // With select mode on, both rows are tapped, then reserve opens the booking form for the
        // two sitters.
        click(row(list, 0).findViewById(R.id.item));
        click(row(list, 1).findViewById(R.id.item));
        click(a, R.id.button_send_reserve);
        assertTrue(a.getFragment() instanceof AddSittingFragment);
        waitUntil(() -> text(a, R.id.edit_text_address).length() > 0);
        // With sitters chosen, the VIP option shows; one click checks it, as the icon change
        // confirms.
        assertEquals(View.VISIBLE, a.findViewById(R.id.is_vip_container).getVisibility());
        click(a, R.id.container_is_vip);
        assertEquals(R.drawable.ic_coche_blancfondrose, drawableRes(a.findViewById(R.id.icon_is_vip)));
        type(a, R.id.nb_children, "1");
        setTimes(a, "20h00", "23h00");
        click(a, R.id.button_book_submit);
        waitUntil(() -> a.getFragment() instanceof BBsittersFragment);

        SittingDto booked = pendings(parent).get(0);
        assertTrue(booked.isVip());
        // Each chosen sitter becomes one proposal, and each sitter finds this same sitting id as
        // its only proposal.
        assertEquals(2, booked.getProposals().size());
        for (SitterDto sitter : new SitterDto[]{sam, kim}) {
            List<SittingDto> proposals = await(l -> new SitterManager(app()).getSittingProposals(sitter.getId(), l));
            assertEquals(1, proposals.size());
            assertEquals(booked.getId(), proposals.get(0).getId());
        }
    }

    @Test
    public void editAPendingSitting() {
        ParentDto parent = signUpParent("anne@example.com");
        addAddress(parent, "1 rue de Rivoli", "Paris");
        SittingDto sitting = postSitting(parent, "");
        HomeParentActivity a = startParentHome();
        // Midnight of the posted sitting's day, used to build the expected dates.
        DateTime day = new DateTime(sitting.getStartDate()).withTimeAtStartOfDay();
        // Opened with an existing sitting, the form is in edit mode, showing the edit title and
        // the sitting's own values.
        open(a, AddSittingFragment.newInstance(sitting));
        waitUntil(() -> text(a, R.id.edit_text_address).length() > 0);
        assertEquals(a.getString(R.string.edit), text(a, R.id.toolbar_title));
        assertEquals(day.toString(DatePickerFragment.inputFormat), text(a, R.id.edit_text_date));
        assertEquals("18h00", text(a, R.id.edit_text_start_hour));
        assertEquals("21h00", text(a, R.id.edit_text_end_hour));
        assertEquals("Evening", text(a, R.id.edit_text_description));

        type(a, R.id.edit_text_end_hour, "22h30");
        type(a, R.id.edit_text_description, "Late evening");
        // The loaded sitting leaves the child count at a value the form refuses with the same
        // toast as 0 children, so a count must be typed before the update goes through.
        submitExpecting(a, R.string.children_empty_dataset_title);
        type(a, R.id.nb_children, "3");
        click(a, R.id.button_book_submit);
        waitUntil(() -> a.getString(R.string.home_parent_reserve_update).equals(lastToast()));
        // Unlike a new booking, a successful update stays on the form.
        assertTrue(a.getFragment() instanceof AddSittingFragment);

        SittingDto edited = pendings(parent).get(0);
        // The same id shows the update changed the pending sitting in place rather than adding
        // one.
        assertEquals(sitting.getId(), edited.getId());
        assertEquals(day.withHourOfDay(18).toDate(), edited.getStartDate());
        // Only the end hour changed: 22h30 on the same day, with the start still at 18h00.
        assertEquals(day.withHourOfDay(22).withMinuteOfHour(30).toDate(), edited.getEndDate());
        assertEquals(3, edited.getChildrenCount());
        assertEquals("Late evening", edited.getDescription());
    }
}

/*
 * Checks that server refusals and client-side form checks keep the user on the current screen. The
 * first test adds a favourite twice and rates a sitting twice; each second attempt is refused and
 * the server keeps the first result. The second test walks the add-card form through its checks in
 * order, then opens the sitting form and confirms that a recurrence cannot be saved half-filled.
 */
package com.allevex.android.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RatingBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.home.HomeParentActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The refusals and form checks the common screens rest on. */
public class RefusalsTest extends ScreenTestBase {

    @Test
    public void serverRefusalsLeaveTheUserOnTheScreen() {
        SitterDto sam = newSitter("sam@example.com", "Sam");
        ParentDto anne = signUpParent("anne@example.com");
        addAddress(anne, "1 rue de Rivoli", "Paris");
        SittingDto finished = paidSitting(anne, sam);
        HomeParentActivity a = startParentHome();
        // The rating screen for a finished sitting carries the add-favourite button used first.
        open(a, RateBBsitterFragment.newInstance(finished));

        // A sitter already among the favourites is refused ("Forbidden") with its own toast.
        click(a, R.id.add_favourite);
        waitUntil(() -> a.getString(R.string.add_favourite_success).equals(lastToast()));
        click(a, R.id.add_favourite);
        // The second add is refused by the server, and the screen reports it with its own toast
        // while the server still holds one favourite.
        waitUntil(() -> a.getString(R.string.add_favourite_fail).equals(lastToast()));
        assertEquals(1, BackendTestBase.<List<SitterDto>>await(l -> new ParentManager(app()).getFavourites(anne.getId(), l)).size());

        // A sitting is rated once: a second rating is refused and the rating screen stays.
        ((RatingBar) a.findViewById(R.id.rating_view)).setRating(2);
        click(a, R.id.done);
        // The first rating of 2 succeeds and moves on to the finished screen.
        waitUntil(() -> a.getFragment() instanceof SittingFinishedFragment);
        // The same sitting is opened again, and the returned instance is kept for the identity
        // check below.
        RateBBsitterFragment again = open(a, RateBBsitterFragment.newInstance(finished));
        ((RatingBar) a.findViewById(R.id.rating_view)).setRating(5);
        click(a, R.id.done);
        // A refused request ends with the loader hidden, not with a change of screen, so the test
        // waits on the loader.
        waitUntil(() -> a.findViewById(R.id.main_loader).getVisibility() != android.view.View.VISIBLE);
        // The screen is still the very fragment that was opened, and the server keeps the first
        // rating of 2.
        assertTrue(a.getFragment() == again);
        SittingDto rated = BackendTestBase.<List<SittingDto>>await(l -> new ParentManager(app()).getSittingFinishes(anne.getId(), l)).get(0);
        assertEquals(2.0, rated.getSitterRate(), 0);
    }

    @Test
    public void formChecksStopBeforeTheServer() {
        ParentDto anne = signUpParent("anne@example.com");
        addAddress(anne, "1 rue de Rivoli", "Paris");
        HomeParentActivity a = startParentHome();

        // The card holder's name needs two letters at least, checked before the terms box.
        open(a, AddCardFragment.newInstance());
        ((CheckBox) a.findViewById(R.id.checkbox_mango_cgu)).setChecked(true);
        // With the terms ticked but the name empty, the first failing check is the name, so the
        // terms box is not what stops the request.
        click(a, R.id.button_validate);
        assertEquals(String.format(a.getString(R.string.validation_rule_not_empty), a.getString(R.string.lastname)), lastToast());
        type(a, R.id.card_name, "A");
        click(a, R.id.button_validate);
        // A one-letter name fails the minimum length of 2 that is passed into the message.
        assertEquals(String.format(a.getString(R.string.validation_rule_min_size), a.getString(R.string.lastname), 2), lastToast());
        type(a, R.id.card_name, "Anne Martin");
        click(a, R.id.button_validate);
        // A valid name moves the failure on to the card number, so the checks run in field order.
        assertEquals(String.format(a.getString(R.string.validation_rule_not_empty), a.getString(R.string.card_number_hint)), lastToast());

        // A recurrence needs both the frequency and the count; the dialog stays open until then.
        a.manageBackStack();
        // idle lets the back navigation finish before the next screen opens.
        idle();
        open(a, AddSittingFragment.newInstance(""));
        click(a, R.id.edit_text_recurrence);
        MaterialDialog recurrence = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog with nothing chosen shows a toast and leaves the dialog open.
        click(recurrence.getActionButton(DialogAction.POSITIVE));
        assertEquals(a.getString(R.string.book_error_recurrence), lastToast());
        assertTrue(recurrence.isShowing());
        // The recurrence field stays empty because nothing was accepted.
        assertEquals("", text(a, R.id.edit_text_recurrence));
    }
}

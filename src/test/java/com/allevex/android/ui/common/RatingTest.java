/*
 * Tests the two rating screens and the sitting detail screen. One sitting is rated by the parent
 * after paying in cash, one by the sitter after it is finished, and a proposal is shown to the
 * sitter. Helpers build the parent and the sitter directly on the server, submit a rating and wait
 * for the finished screen, read the favourite icon's resource, and check the times, address and
 * length that every sitting screen shows. Each test then confirms the rating on the server as well
 * as on screen.
 */
package com.allevex.android.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RatingBar;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.booking.PaymentCashFragment;
import com.allevex.android.ui.home.HomeActivity;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;

public class RatingTest extends ScreenTestBase {

    /**
     * The expected dates are formatted with the finished screen's own pattern so the comparison
     * matches the display.
     */
    private static final String SHOWN = SittingFinishedFragment.DATE_OUTPUT_FORMAT;

    private static ParentDto parentOnServer() {
        // The parent is created without signing in, so the stored session is left to whichever
        // sign-up the test does next.
        ParentDto anne = await(l -> new ParentManager(app()).createParent("anne@example.com", "Anne", "Martin", "password1", l));
        addAddress(anne, "1 rue de Rivoli", "Paris");
        return anne;
    }

    private static SitterDto sitterOnServer() {
        SitterDto sam = newSitter("sam@example.com", "Sam");
        // The rate is stored in cents: "1250" displays as "$12.50 per hour".
        return await(l -> new SitterManager(app()).updateSitter(sam.getId(), null, null, null, null, null, "FR", "1250", l));
    }

    private static void rate(HomeActivity a, float stars, String comment) {
        ((RatingBar) a.findViewById(R.id.rating_view)).setRating(stars);
        type(a, R.id.comment, comment);
        click(a, R.id.done);
        waitUntil(() -> a.getFragment() instanceof SittingFinishedFragment);
        // After submitting, the back stack holds exactly one entry, with the finished screen on
        // top.
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    private static int favouriteIcon(HomeActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The icon is identified by the resource it was inflated from, since two different
        // drawables mark favourite and not favourite.
        return shadowOf(toolbar.getMenu().findItem(R.id.action_add_to_favorite).getIcon()).getCreatedFromResId();
    }

    /** The dates, address and length every sitting screen shows. */
    private static void assertShowsTimes(HomeActivity a, SittingDto sitting) {
        DateTime start = new DateTime(sitting.getStartDate());
        assertEquals(start.toString(SHOWN), text(a, R.id.start));
        // Sittings built by postSitting last three hours, so the end is the start plus three, and
        // the length reads "3h".
        assertEquals(start.plusHours(3).toString(SHOWN), text(a, R.id.end));
        // The postcode comes from addAddress, which always posts 75001.
        assertEquals("1 rue de Rivoli, Paris, 75001", text(a, R.id.address));
        assertEquals("3h", text(a, R.id.duration));
    }

    @Test
    public void rateTheSitterAfterPayment() {
        SitterDto sam = sitterOnServer();
        ParentDto anne = parentOnServer();
        ParentDto french = await(l -> new ParentManager(app()).updateParent(anne.getId(), null, null, null, null, null, "FR", l));
        // The app's user is rebuilt from the updated parent, so the home screen sees the changed
        // field.
        app().createUser(anne.getAuthToken(), french);
        SittingDto coming = comingSitting(anne, sam);
        BackendTestBase.<List<SitterDto>>await(l -> new ParentManager(app()).addFavourite(anne.getId(), sam.getId(), l));
        HomeParentActivity a = startParentHome();

        // The cash amount 36.0 is shown as "$36.00" on the rating screen that follows payment.
        open(a, PaymentCashFragment.newInstance(coming, 36.0));
        click(a, R.id.button_pay);
        waitUntil(() -> a.getFragment() instanceof RateBBsitterFragment);
        rate(a, 4, "Very kind");

        assertEquals("Sam Lee", text(a, R.id.full_name_sitter));
        assertEquals("$12.50 per hour", text(a, R.id.price_hour));
        assertEquals("$36.00", text(a, R.id.price));
        assertShowsTimes(a, coming);
        // Sam is a favourite: the toggle shows so, and shows the other icon once he is removed.
        assertEquals(R.drawable.ic_add_favourite, favouriteIcon(a));
        shadowOf(a).clickMenuItem(R.id.action_add_to_favorite);
        waitUntil(() -> a.getString(R.string.delete).equals(lastToast()));
        assertEquals(R.drawable.ic_tuto_favorite, favouriteIcon(a));
        SittingDto finished = BackendTestBase.<List<SittingDto>>await(l -> new ParentManager(app()).getSittingFinishes(anne.getId(), l)).get(0);
        assertEquals(4.0, finished.getSitterRate(), 0);
        assertEquals("Very kind", finished.getSitterComment());
        // The sitter's overall rating equals this single rating of 4.
        assertEquals(4.0, BackendTestBase.<SitterDto>await(l -> new SitterManager(app()).getSitter(sam.getId(), l)).getRating(), 0);
    }

    @Test
    public void rateTheParentAfterAFinishedSitting() {
        ParentDto anne = parentOnServer();
        SitterDto sam = signUpSitter("sam@example.com");
        // Paying in cash with 3600 finishes the sitting; that amount displays as "$36.00" below.
        SittingDto finished = paidSitting(anne, sam);
        HomeSitterActivity a = startSitterHome();

        open(a, RateParentFragment.newInstance(finished));
        rate(a, 5, "Lovely kids");

        assertEquals("Anne Martin", text(a, R.id.full_name_sitter));
        // The parent-rating screen hides the hourly price and shows the submitted rating block
        // with its comment.
        assertEquals(View.GONE, a.findViewById(R.id.price_hour).getVisibility());
        assertEquals("$36.00", text(a, R.id.price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rate_block).getVisibility());
        assertEquals("Lovely kids", text(a, R.id.comment));
        assertShowsTimes(a, finished);
        SittingDto rated = BackendTestBase.<List<SittingDto>>await(l -> new SitterManager(app()).getSittings(sam.getId(), l)).get(0);
        assertEquals(5.0, rated.getParentRate(), 0);
        // The parent's rating becomes 5, the only rating given.
        assertEquals(5.0, BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).getParent(anne.getId(), l)).getRating(), 0);
    }

    @Test
    public void sittingDetailShowsAProposal() {
        ParentDto anne = parentOnServer();
        SitterDto sam = signUpSitter("sam@example.com");
        // Passing the sitter's id as the target turns the sitting into a proposal listed for that
        // sitter.
        postSitting(anne, String.valueOf(sam.getId()));
        SittingDto proposal = BackendTestBase.<List<SittingDto>>await(l -> new SitterManager(app()).getSittingProposals(sam.getId(), l)).get(0);
        HomeSitterActivity a = startSitterHome();

        open(a, SittingDetailFragment.newInstance(proposal));
        assertEquals("Anne Martin", text(a, R.id.full_name_sitter));
        // postSitting always asks for one child.
        assertEquals("1", text(a, R.id.children));
        assertShowsTimes(a, proposal);
    }
}

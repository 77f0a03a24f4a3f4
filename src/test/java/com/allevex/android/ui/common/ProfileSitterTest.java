/*
 * Tests a sitter's profile as a parent sees it. The setup builds a sitter with a birth date, rate,
 * two languages and two services, then has a third parent invite both the signed-in parent and the
 * sitter; both accept, which gives them one friend in common. The test opens the profile from the
 * search list and checks each field. It follows the common-friends link and comes back, toggles
 * the favourite twice through the toolbar while checking the server's favourites, and finally
 * expects booking to be refused.
 */
package com.allevex.android.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.dto.FriendDto;
import com.allevex.android.network.dto.InvitationDto;
import com.allevex.android.network.dto.LanguageDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.ServiceDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.network.FriendsFragment;

import java.time.Duration;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.junit.Test;

public class ProfileSitterTest extends ScreenTestBase {

    private static List<SitterDto> favourites(ParentDto parent) {
        // The favourites are read from the server on each call, so every assertion sees the state
        // after the last toggle.
        return await(l -> new ParentManager(app()).getFavourites(parent.getId(), l));
    }

    @Test
    public void detailsCommonFriendsFavouriteAndBooking() {
        SitterDto sam = newSitter("sam@example.com", "Sam");
        // The rate is given in cents: "1250" is displayed later as "$12.50 per hour".
        BackendTestBase.<SitterDto>await(l -> new SitterManager(app()).updateSitter(sam.getId(), null, null, null, null, "1995-03-10", "FR", "1250", l));
        BackendTestBase.<List<LanguageDto>>await(l -> new SitterManager(app()).postLanguages(sam.getId(), "1,2", l));
        // Language 2 of the two posted becomes the main language, which leaves the other one to
        // show as the secondary language.
        SitterDto english = await(l -> new SitterManager(app()).setMainLanguage(sam.getId(), 2, l));
        BackendTestBase.<List<ServiceDto>>await(l -> new SitterManager(app()).postServices(sam.getId(), "1,2", l));
        ParentDto paul = await(l -> new ParentManager(app()).createParent("paul@example.com", "Paul", "Durand", "password1", l));
        // The parent who signs up last holds the session the home screen starts with; the sitter
        // and the inviting parent are created without touching it.
        ParentDto anne = signUpParent("anne@example.com");
        addAddress(anne, "1 rue de Rivoli", "Paris");
        // One invitation call covers both addresses; its list of per-address errors is not
        // checked.
        BackendTestBase.<List<ErrorDto>>await(l -> new ParentManager(app()).sendInvitation(paul.getId(), "anne@example.com,sam@example.com", null, l));
        InvitationDto toAnne = await(l -> new ParentManager(app()).getInvitations(anne.getId(), l));
        // Each invitee accepts the first invitation waiting for a reply, the only one here, which
        // makes the inviting parent a friend of both.
        BackendTestBase.<FriendDto>await(l -> new ParentManager(app()).acceptInvitation(anne.getId(), toAnne.getWaitingForMyResponse().get(0).getId(), l));
        InvitationDto toSam = await(l -> new SitterManager(app()).getInvitations(sam.getId(), l));
        BackendTestBase.<FriendDto>await(l -> new SitterManager(app()).acceptInvitation(sam.getId(), toSam.getWaitingForMyResponse().get(0).getId(), l));
        HomeParentActivity a = startParentHome();

        // From the sitters near the parent, as the search list opens it.
        click(a, R.id.search_block_bbsitters);
        RecyclerView list = a.findViewById(R.id.sitter_recyclerview);
        // The search list loads asynchronously; exactly one sitter is expected near the parent's
        // address.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        click(row(list, 0).findViewById(R.id.item));
        assertTrue(a.getFragment() instanceof ProfileSitterFragment);

        assertEquals("Sam Lee", text(a, R.id.text_view_full_name));
        // The stored 1250 is shown as dollars and cents per hour.
        assertEquals("$12.50 per hour", text(a, R.id.text_view_price));
        // The expected age is computed from today's date, so the assertion holds on any run; the
        // day before a birthday it is one year lower.
        int age = Years.yearsBetween(new LocalDate(1995, 3, 10), new LocalDate()).getYears();
        assertEquals(age + " years old", text(a, R.id.text_view_age));
        assertEquals(english.getMainLanguage().getName(), text(a, R.id.text_view_language));
        assertEquals("Français", text(a, R.id.text_view_other_language));
        assertEquals("Aide aux devoirs, Cuisine", text(a, R.id.text_view_service));
        // The shared friend is the parent who sent both invitations.
        assertEquals("1 friend in common", text(a, R.id.text_view_common_friends_label));
        assertEquals(View.VISIBLE, a.findViewById(R.id.button_send_reserve).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.button_confirm).getVisibility());

        click(a, R.id.common_friends_container);
        assertTrue(a.getFragment() instanceof FriendsFragment);
        // Going back pops the friends screen; idle runs the pending transaction before the check.
        a.manageBackStack();
        idle();
        assertTrue(a.getFragment() instanceof ProfileSitterFragment);

        // Favourite on, then off, through the toolbar item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The same menu item adds and then removes the favourite; each toast is awaited before the
        // server is queried.
        shadowOf(a).clickMenuItem(R.id.action_add_to_favorite);
        waitUntil(() -> a.getString(R.string.add_favourite_success).equals(lastToast()));
        assertEquals(1, favourites(anne).size());
        assertEquals(sam.getId(), favourites(anne).get(0).getId());
        shadowOf(a).clickMenuItem(R.id.action_add_to_favorite);
        waitUntil(() -> a.getString(R.string.delete).equals(lastToast()));
        assertTrue(favourites(anne).isEmpty());

        // Booking needs a subscription: none here, so the screen refuses.
        click(a, R.id.button_send_reserve);
        // Without a subscription, booking shows a toast and the profile stays open.
        assertEquals(a.getString(R.string.booking_need_profile_completed_details), lastToast());
        assertTrue(a.getFragment() instanceof ProfileSitterFragment);
    }
}

/*
 * Drives the parent's search screens against the backend. Sitters and the parent are made on the
 * server first, then the parent home is started and each list is opened by clicking a search
 * block. The nearest-sitters list loads ten at first and loads more when scrolled to the end; text
 * search, changing the main address, a failed page and returning from a profile are each checked
 * against that paging. The favourites tests add and remove favourites through the screens and
 * confirm each change by counting the parent's favourites on the server. They then check which
 * reserve attempts are refused and which reach the add-sitting screen with the chosen sitter ids.
 */
package com.allevex.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.common.AddSittingFragment;
import com.allevex.android.ui.common.AddressesFragment;
import com.allevex.android.ui.common.ProfileSitterFragment;
import com.allevex.android.ui.common.SitterListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends ScreenTestBase {

    /** Nearest sitters on the main address, the next page on scrolling, another address. */
    @Test
    public void nearestSittersPagedAndAddressChanged() {
        // Twelve Paris sitters and one Lyon sitter make 13. The first load shows 10, so the Lyon
        // sitter can only appear after the next page.
        for (int i = 0; i < 12; i++) {
            sitterAddress(sitter("paris" + i + "@x.fr", "Paris", "Sitter" + i), "1 rue A", "75001", "Paris");
        }
        SitterDto lyon = sitter("lyon@x.fr", "Lea", "Lyonnaise");
        sitterAddress(lyon, "2 place B", "69001", "Lyon");
        ParentDto parent = signUpParent("anne@x.fr");
        parentAddress(parent, "5 rue C", "75001", "Paris");
        parentAddress(parent, "9 quai D", "69001", "Lyon");

        startParentHome();
        click(view(R.id.search_block_bbsitters));
        BBsittersFragment screen = shown(BBsittersFragment.class);
        RecyclerView list = view(R.id.sitter_recyclerview);
        waitUntil(() -> count(list) == 10);
        assertTrue(text(R.id.address).contains("Paris"));

        // Scrolling far past the end triggers the next page. The 13th row, index 12, is the Lyon
        // sitter, the farthest from the Paris main address.
        list.scrollBy(0, 100000);
        waitUntil(() -> count(list) == 13);
        assertEquals("Lea Lyonnaise", ((SitterListAdapter) list.getAdapter()).getItem(12).getFullName());

        click(view(R.id.change_address));
        shown(AddressesFragment.class);
        RecyclerView addresses = view(R.id.list);
        waitUntil(() -> count(addresses) == 2);
        // Row 1 is the Lyon address, posted second; tapping it makes it the main address, as the
        // server check below confirms.
        click(row(addresses, 1, R.id.item));
        // The change is saved by a request; the loader hiding marks its end before the main
        // address is read back.
        waitUntil(() -> !mActivity.findViewById(R.id.main_loader).isShown());
        AddressDto main = await(l -> new ParentManager(app()).getMainAddress(parent.getId(), l));
        assertEquals("Lyon", main.getCity());
        // The list opened again from the Search tab is around the new main address.
        tab(2);
        click(shown(SearchFragment.class).getView().findViewById(R.id.search_block_bbsitters));
        shown(BBsittersFragment.class);
        RecyclerView again = view(R.id.sitter_recyclerview);
        // Around Lyon the first page is still ten sitters, now with the Lyon sitter first.
        waitUntil(() -> count(again) == 10);
        assertTrue(text(R.id.address).contains("Lyon"));
        assertEquals("Lea Lyonnaise", ((SitterListAdapter) again.getAdapter()).getItem(0).getFullName());
    }

    /** A text search from two characters; emptying the box goes back to the nearest. */
    @Test
    public void textSearchAndBackToNearest() {
        sitterAddress(sitter("lea@x.fr", "Lea", "Dupont"), "1 rue A", "75001", "Paris");
        sitterAddress(sitter("marc@x.fr", "Marc", "Durand"), "1 rue A", "75001", "Paris");
        sitterAddress(sitter("zoe@x.fr", "Zoe", "Martin"), "1 rue A", "69001", "Lyon");
        ParentDto parent = signUpParent("anne@x.fr");
        parentAddress(parent, "5 rue C", "75001", "Paris");

        startParentHome();
        click(view(R.id.search_block_bbsitters));
        shown(BBsittersFragment.class);
        RecyclerView list = view(R.id.sitter_recyclerview);
        waitUntil(() -> count(list) == 3);
        EditText box = view(R.id.search_bbsitters);

        // With a single character the list stays at the three nearest, so one idle is enough to
        // check that nothing changed.
        box.setText("D");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(3, count(list));

        box.setText("Du");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two characters match both surnames beginning "Du" but not the sitter named Martin.
        waitUntil(() -> count(list) == 2);
        assertEquals("Lea Dupont", item(list, 0).getFullName());
        assertEquals("Marc Durand", item(list, 1).getFullName());

        // Lower-case first and last name together still find the one sitter, so the match spans
        // the full name regardless of case.
        box.setText("zoe martin");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> count(list) == 1 && "Zoe Martin".equals(item(list, 0).getFullName()));

        // No search action is sent here: clearing the box alone brings back the nearest list, with
        // the Lyon sitter last and a distance on the first row.
        box.setText("");
        waitUntil(() -> count(list) == 3);
        assertEquals("Zoe Martin", item(list, 2).getFullName());
        assertTrue(item(list, 0).getDistance() != null);
    }

    /**
     * A page that fails once is asked again on the next scroll, and the list opened again from
     * the back stack starts from the first page, each sitter once.
     */
    @Test
    public void pagingGoesOnAfterAFailedPageAndRestartsOnReturn() {
        for (int i = 0; i < 12; i++) {
            sitterAddress(sitter("paris" + i + "@x.fr", "Paris", "Sitter" + i), "1 rue A", "75001", "Paris");
        }
        ParentDto parent = signUpParent("anne@x.fr");
        parentAddress(parent, "5 rue C", "75001", "Paris");

        startParentHome();
        click(view(R.id.search_block_bbsitters));
        shown(BBsittersFragment.class);
        RecyclerView list = view(R.id.sitter_recyclerview);
        waitUntil(() -> count(list) == 10);

        String url = System.getProperty("api.url");
        // The API URL is saved and then pointed at a local port so that the next page's request
        // fails. The loader shows while that request runs and hides once it has failed.
        System.setProperty("api.url", "http://127.0.0.1:1");
        list.scrollBy(0, 100000);
        assertTrue(view(R.id.main_loader).isShown());
        waitUntil(() -> !view(R.id.main_loader).isShown());
        System.setProperty("api.url", url);
        // Scrolling back a little and then to the end again produces a new end-of-list scroll, so
        // the failed page is asked again. A count of 12 shows it loaded once, with no gap.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitUntil(() -> count(list) == 12);

        String first = item(list, 0).getFullName();
        click(row(list, 0, R.id.item));
        shown(ProfileSitterFragment.class);
        // Going back from the profile shows the list again, which reloads from its first page.
        mActivity.manageBackStack();
        shown(BBsittersFragment.class);
        RecyclerView again = view(R.id.sitter_recyclerview);
        // At least ten, because a further page may already be loading. settle then lets late
        // replies land before the first row and the uniqueness of names are checked.
        waitUntil(() -> count(again) >= 10);
        settle();
        assertEquals(first, item(again, 0).getFullName());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < count(again); i++) {
            assertTrue("shown twice", names.add(item(again, i).getFullName()));
        }
    }

    /**
     * Favourites empty at first, two added from the search-favourite screen, then reserving:
     * nothing selected gives its toast, the selected ones go to the add-sitting screen.
     */
    @Test
    public void favouritesAddedAndReserved() {
        // Only the two surnames beginning "Du" match the search below. The complete parent keeps
        // the profile dialog out of the reserve step.
        SitterDto lea = sitter("lea@x.fr", "Lea", "Dupont");
        sitter("marc@x.fr", "Marc", "Martin");
        SitterDto zoe = sitter("zoe@x.fr", "Zoe", "Durand");
        ParentDto parent = signUpCompleteParent("anne@x.fr");

        startParentHome();
        click(view(R.id.search_block_favorite));
        shown(FavouriteFragment.class);
        waitUntil(() -> view(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.not_empty).getVisibility());

        click(view(R.id.search_empty_favourite));
        shown(SearchFavouriteFragment.class);
        RecyclerView found = view(R.id.favourite_recyclerview);
        ((EditText) view(R.id.search_favourite)).setText("Du");
        waitUntil(() -> count(found) == 2);
        click(row(found, 0, R.id.item));
        click(row(found, 1, R.id.item));
        click(view(R.id.button_add_favourite));
        // The two favourites are saved by requests, so the server count is polled.
        waitUntil(() -> favouritesOnServer(parent) == 2);

        mActivity.manageBackStack();
        shown(FavouriteFragment.class);
        RecyclerView listed = view(R.id.sitter_recyclerview);
        waitUntil(() -> count(listed) == 2);

        // The profile opened from the list shows a favourite: its toggle removes it, then adds it back.
        click(row(listed, 0, R.id.item));
        shown(ProfileSitterFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The profile of a favourite shows the toggle as removal first. The first click toasts the
        // delete text and leaves one favourite on the server, and the second click adds it back.
        shadowOf(mActivity).clickMenuItem(R.id.action_add_to_favorite);
        waitUntil(() -> app().getString(R.string.delete).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, favouritesOnServer(parent));
        shadowOf(mActivity).clickMenuItem(R.id.action_add_to_favorite);
        waitUntil(() -> app().getString(R.string.add_favourite_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, favouritesOnServer(parent));
        mActivity.manageBackStack();
        shown(FavouriteFragment.class);
        RecyclerView favourites = view(R.id.sitter_recyclerview);
        waitUntil(() -> count(favourites) == 2);
        assertEquals(View.VISIBLE, view(R.id.not_empty).getVisibility());

        // With nothing selected, reserve only toasts and the favourites stay on screen.
        click(view(R.id.button_send_reserve));
        assertEquals(app().getString(R.string.home_parent_favourite_reserve_error), ShadowToast.getTextOfLatestToast());
        shown(FavouriteFragment.class);

        // The select action turns on selection mode; only after that do row taps select sitters
        // for reserving.
        shadowOf(mActivity).clickMenuItem(R.id.action_select);
        idle();
        click(row(favourites, 0, R.id.item));
        click(row(favourites, 1, R.id.item));
        click(view(R.id.button_send_reserve));
        AddSittingFragment booking = shown(AddSittingFragment.class);
        // The two favourites were added by two requests at once, so either order may come back.
        String ids = booking.getArguments().getString(AddSittingFragment.EXTRA_SITTER_IDS);
        assertTrue(ids, ids.equals(lea.getId() + "," + zoe.getId()) || ids.equals(zoe.getId() + "," + lea.getId()));
    }

    /**
     * Reserving needs a complete profile (else its dialog) and a selection (else its toast), from
     * the favourites and from the sitters' list.
     */
    @Test
    public void reserveRefusedWithoutProfileOrSelection() {
        // This parent has an address but no phone, birthday or nationality, so the profile counts
        // as incomplete.
        SitterDto lea = sitter("lea@x.fr", "Lea", "Dupont");
        ParentDto parent = signUpParent("anne@x.fr");
        parentAddress(parent, "5 rue C", "75001", "Paris");
        // The favourite is added straight on the server, so the favourites list already holds one
        // sitter when it opens.
        List<SitterDto> favourites = await(l -> new ParentManager(app()).addFavourite(parent.getId(), lea.getId(), l));

        startParentHome();
        click(view(R.id.search_block_favorite));
        shown(FavouriteFragment.class);
        RecyclerView list = view(R.id.sitter_recyclerview);
        waitUntil(() -> count(list) == 1);
        shadowOf(mActivity).clickMenuItem(R.id.action_select);
        idle();
        click(row(list, 0, R.id.item));
        click(view(R.id.button_send_reserve));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.button_profile) != null);
        // With a sitter selected but the profile incomplete, the dialog with its profile button
        // shows instead of any toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        shown(FavouriteFragment.class);

        ShadowDialog.getLatestDialog().dismiss();
        mActivity.manageBackStack();
        click(shown(SearchFragment.class).getView().findViewById(R.id.search_block_bbsitters));
        shown(BBsittersFragment.class);
        RecyclerView nearest = view(R.id.sitter_recyclerview);
        waitUntil(() -> count(nearest) == 1);
        // Nothing is selected on the nearest list, so the selection toast shows here even though
        // the profile is still incomplete.
        click(view(R.id.button_send_reserve));
        assertEquals(app().getString(R.string.home_parent_favourite_reserve_error), ShadowToast.getTextOfLatestToast());
        shown(BBsittersFragment.class);
    }

    /** Gives replies still under way time to come (the local server answers in milliseconds). */
    private static void settle() {
        try {
            // The 300 ms wait is in real time, so replies from the server threads arrive; idle
            // then runs what they posted to the main looper.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    private static int favouritesOnServer(ParentDto parent) {
        // The listener type is written out so that await returns the list. Each call asks the
        // server again rather than reading any screen.
        return await((IRequestListener<List<SitterDto>> l) -> new ParentManager(app()).getFavourites(parent.getId(), l)).size();
    }

    /**
     * The adapter is cast to reach the sitter at that position, not its row view.
     */
    private static SitterDto item(RecyclerView list, int position) {
        return ((SitterListAdapter) list.getAdapter()).getItem(position);
    }
}

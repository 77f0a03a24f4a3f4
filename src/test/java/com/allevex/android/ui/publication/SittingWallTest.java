/*
 * Drives the sitter's publication wall against the backend. Parents, their addresses and their
 * sittings are made on the server before startSitterHome, so the wall loads them when it first
 * shows. The test then checks the wall's order, the apply flow and the empty state. The sitter's
 * profile is completed on the server part-way through, and the session is replaced with createUser
 * so the app holds the completed profile. The sitting helpers post each sitting on the parent's
 * main address, so a parent's address must be posted before any sitting is made for that parent.
 */
package com.allevex.android.ui.publication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.dto.SittingDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.network.service.manager.SittingManager;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.allevex.android.ui.search.ScreenTestBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SittingWallTest extends ScreenTestBase {

    /**
     * The open sittings nearest the sitter's main address; with an incomplete profile a tap only
     * gives its toast; once complete, a sitting's detail and applying with a message.
     */
    @Test
    public void nearestSittingsDetailAndApply() {
        ParentDto paris = parent("paris@x.fr", "Paul", "Petit");
        parentAddress(paris, "5 rue C", "75001", "Paris");
        ParentDto lyon = parent("lyon@x.fr", "Lucie", "Leroy");
        parentAddress(lyon, "9 quai D", "69001", "Lyon");
        // The Paris sitting is posted first and the Lyon one second, so the order checked below
        // cannot come from creation order.
        SittingDto far = sitting(paris, "Two boys");
        SittingDto near = sitting(lyon, "One girl, homework");
        SitterDto me = signUpSitter("sam@x.fr");
        sitterAddress(me, "1 rue A", "69001", "Lyon");

        startSitterHome();
        shown(PublicationFragment.class);
        RecyclerView wall = view(R.id.sitter_recyclerview);
        // The wall fills from an asynchronous request, so the count is polled rather than read
        // once.
        waitUntil(() -> count(wall) == 2);
        assertTrue(text(R.id.address).contains("Lyon"));
        PublicationListAdapter sittings = (PublicationListAdapter) wall.getAdapter();
        // The Lyon sitting is at position 0 although it was posted second: the wall is ordered by
        // nearness to the sitter's Lyon address.
        assertEquals(near.getId(), sittings.getItem(0).getId());
        assertEquals(far.getId(), sittings.getItem(1).getId());

        // The profile still lacks phone, birthday, nationality and main language, so this tap only
        // raises the toast and the wall stays on screen.
        click(row(wall, 0, R.id.button_apply));
        assertEquals(app().getString(R.string.applying_need_profile_completed_details), ShadowToast.getTextOfLatestToast());
        shown(PublicationFragment.class);

        SitterDto updated = await(l -> new SitterManager(app()).updateSitter(me.getId(), "Lee", "Sam", "sam@x.fr",
                "0601020304", "1995-01-01", "FR", "1250.0", l));
        updated = await(l -> new SitterManager(app()).setMainLanguage(me.getId(), 1, l));
        // After the two updates, the sitter is read back and stored as the session, so the app's
        // copy matches the server. The same tap below then opens the detail instead of the toast.
        SitterDto complete = await(l -> new SitterManager(app()).getSitter(me.getId(), l));
        app().createUser(me.getAuthToken(), complete);

        click(row(wall, 0, R.id.button_apply));
        shown(PublicationDetailFragment.class);
        assertEquals("Lucie Leroy", text(R.id.text_view_full_name));
        // The address is shown as city, a comma, then zip, with no street.
        assertEquals("Lyon, 69001", text(R.id.text_view_address));
        assertEquals("One girl, homework", text(R.id.text_view_description));

        click(view(R.id.button_apply));
        // The apply button opens a MaterialDialog whose custom view holds the message box; the
        // positive action sends the application with that text.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.edit_text_message)).setText("I am free that night");
        click(dialog.getActionButton(DialogAction.POSITIVE));
        // The application is sent asynchronously, so success is recognised by the toast text.
        waitUntil(() -> app().getString(R.string.sitting_applyed).equals(ShadowToast.getTextOfLatestToast()));
        shown(PublicationFragment.class);
        RecyclerView left = view(R.id.sitter_recyclerview);
        // The reloaded wall no longer lists the sitting just applied for, leaving only the Paris
        // one, and the server now reports that sitting as pending for the sitter.
        waitUntil(() -> count(left) == 1);
        assertEquals(far.getId(), ((PublicationListAdapter) left.getAdapter()).getItem(0).getId());
        List<SittingDto> pending = await(l -> new SitterManager(app()).getSittingPending(me.getId(), l));
        assertEquals(1, pending.size());
        assertEquals(near.getId(), pending.get(0).getId());
    }

    /** No main address, or no open sitting that is not VIP: the wall's empty state. */
    @Test
    public void emptyWallWithoutAddressOrOpenSitting() {
        ParentDto paris = parent("paris@x.fr", "Paul", "Petit");
        parentAddress(paris, "5 rue C", "75001", "Paris");
        // The third argument marks this sitting VIP, so even once the sitter has an address in the
        // same zip the wall must stay empty.
        SittingDto vip = sitting(paris, "VIP only", true);
        // The sitter has no address yet, which is the first empty case.
        SitterDto me = signUpSitter("sam@x.fr");

        startSitterHome();
        shown(PublicationFragment.class);
        waitUntil(() -> view(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, count(view(R.id.sitter_recyclerview)));

        // The address is posted while the home is already open, so the publication tab is selected
        // again to show the wall with that address.
        sitterAddress(me, "1 rue A", "75001", "Paris");
        tab(HomeSitterActivity.ITEM_PUBLICATION);
        shown(PublicationFragment.class);
        waitUntil(() -> view(R.id.empty).getVisibility() == View.VISIBLE);
        assertTrue(text(R.id.address).contains("Paris"));
        assertEquals(0, count(view(R.id.sitter_recyclerview)));
    }

    /** An open sitting on the parent's main address, in three days from eight to eleven pm. */
    private static SittingDto sitting(ParentDto parent, String description) {
        return sitting(parent, description, false);
    }

    private static SittingDto sitting(ParentDto parent, String description, boolean vip) {
        // The pattern's Z gives a numeric zone offset, and Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // 3 × 24 × 3600 × 1000 = 259,200,000 ms ahead of now; the end below adds 3 × 3600 × 1000 =
        // 10,800,000 ms, three hours after the start.
        long start = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L;
        // postSitting needs the id of an existing address, so the parent must already have a main
        // address.
        long addressId = parentAddressId(parent);
        // Only the dates, the parent, the address, the description and vip vary; every other
        // argument is the same for each sitting made here.
        return await(l -> new SittingManager(app()).postSitting(format.format(new Date(start)),
                format.format(new Date(start + 3 * 3600 * 1000L)), parent.getId(), addressId, 1, description,
                false, vip, false, "", "", "", l));
    }

    private static long parentAddressId(ParentDto parent) {
        AddressDto main = await(l -> new ParentManager(app()).getMainAddress(parent.getId(), l));
        return main.getId();
    }
}

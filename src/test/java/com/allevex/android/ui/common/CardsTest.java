/*
 * Exercises the parent's card list and add-card screens against the test backend. The helpers
 * register a card through three manager calls in a fixed order, read the cards and the main card
 * back from the server, and sample a row's icon colour by drawing it into a bitmap. The first test
 * seeds two cards with a billing that accepts everything. It then checks the rows, moves the main
 * card with a tap and deletes one, confirming each step both on screen and on the server. The
 * second test fills the add-card form with no such billing and expects the terms check and an
 * empty result.
 */
package com.allevex.android.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.CardDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.PaylineManager;
import com.allevex.android.ui.home.HomeParentActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric draw real pixels, which iconColor needs in order to read
 * a colour back from a canvas.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest extends ScreenTestBase {

    /** A card registered through the three requests the add-card screen makes. */
    private static void registerCard(ParentDto parent, String number) throws IOException {
        // Each step uses the output of the one before: the registration's access key, currency and
        // preregistration data feed the token request, and its body then completes the
        // registration, so the order cannot change.
        CardDto registration = await(l -> new ParentManager(app()).registerCard(parent.getId(), l));
        // Only the card number varies between cards; the expiry and the security code are always
        // the fixed strings shown here.
        ResponseBody token = await(l -> new PaylineManager(app()).getPaylineToken(registration.getAccessKey(),
                registration.getCurrency(), registration.getPreregistrationData(), number, "1230", "123", l));
        // The token body is read in full here and passed on as a string.
        String data = new String(token.bytes());
        // The updated parent that comes back is not used; only the server-side effect of the
        // update matters.
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).updateCardRegistration(parent.getId(), registration.getId(), data, l));
    }

    /**
     * Each call asks the server again, so a waitUntil built on it polls the live state instead of
     * a cached copy.
     */
    private static List<CardDto> cards(ParentDto parent) {
        return await(l -> new ParentManager(app()).getCards(parent.getId(), l));
    }

    private static CardDto mainCard(ParentDto parent) {
        return await(l -> new ParentManager(app()).getMainCard(parent.getId(), l));
    }

    /** The colour the card icon of a row is drawn in. */
    private static int iconColor(View row) {
        // The icon must already be laid out, which row() does: a view of zero width or height
        // makes Bitmap.createBitmap throw.
        View icon = row.findViewById(R.id.icon_card);
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        // The centre pixel stands for the icon's colour, which assumes the glyph covers the middle
        // of the view.
        return bitmap.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void listSetMainAndDeactivate() throws IOException {
        ParentDto parent = signUpParent("anne@example.com");
        // The billing is swapped in before any card is registered, so the server accepts both
        // registrations below.
        mServer.setBilling(new PaidBilling());
        registerCard(parent, "4970101122334455");
        registerCard(parent, "5132123412346677");
        HomeParentActivity a = startParentHome();

        open(a, CardsFragment.newInstance());
        RecyclerView list = a.findViewById(R.id.list);
        // The list fills from an asynchronous request, so the test polls the adapter count before
        // reading rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("VISA - **** **** **** 4455", ((TextView) row(list, 0).findViewById(R.id.card)).getText().toString());
        assertEquals("MASTERCARD - **** **** **** 6677", ((TextView) row(list, 1).findViewById(R.id.card)).getText().toString());
        int red = ContextCompat.getColor(a, R.color.red);
        // The first card registered is shown red, and the assertions treat red as the mark of the
        // main card.
        assertEquals(red, iconColor(row(list, 0)));
        assertTrue(red != iconColor(row(list, 1)));

        // Tapping the second card makes it the main one on the server.
        long second = cards(parent).get(1).getId();
        // A tap on the row body sets the main card; the id was read from the server beforehand so
        // the wait below has a target.
        click(row(list, 1).findViewById(R.id.item));
        // The server is checked first, then the row's redraw, because the icon only changes after
        // the request completes.
        waitUntil(() -> mainCard(parent).getId() == second);
        waitUntil(() -> iconColor(row(list, 1)) == red);
        assertTrue(red != iconColor(row(list, 0)));

        // Deactivating the first removes it from the list and from the server's active cards.
        click(row(list, 0).findViewById(R.id.icon_delete));
        // Deleting goes through the server, so the row count is polled until the adapter drops to
        // one.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("MASTERCARD - **** **** **** 6677", ((TextView) row(list, 0).findViewById(R.id.card)).getText().toString());
        // The server's list of active cards must agree with the screen: one card left, and it is
        // the second one.
        assertEquals(1, cards(parent).size());
        assertEquals(second, cards(parent).get(0).getId());
    }

    @Test
    public void addCardNeedsTheTermsAndIsRefusedUnpaid() {
        ParentDto parent = signUpParent("anne@example.com");
        HomeParentActivity a = startParentHome();
        open(a, CardsFragment.newInstance());
        // The add button replaces the list with the add-card screen.
        click(a, R.id.add);
        assertTrue(a.getFragment() instanceof AddCardFragment);

        type(a, R.id.card_name, "Anne Martin");
        type(a, R.id.card_number, "4970101122334455");
        type(a, R.id.card_date, "1230");
        // Four digits are typed into the security-code field, but only three remain in the
        // assertion below, so the field keeps at most three characters.
        type(a, R.id.card_cvc, "1234");
        // Input is reformatted as it is typed: the number is grouped in fours and the date gains a
        // slash, so "1230" reads "12/30".
        assertEquals("4970 1011 2233 4455", text(a, R.id.card_number));
        assertEquals("12/30", text(a, R.id.card_date));
        assertEquals("123", text(a, R.id.card_cvc));

        // With the terms box unchecked, validation stops with a toast and the loader stays hidden,
        // meaning no request was sent.
        click(a, R.id.button_validate);
        assertEquals(a.getString(R.string.subscription_accept_cgu), lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.main_loader).getVisibility());

        ((CheckBox) a.findViewById(R.id.checkbox_mango_cgu)).setChecked(true);
        click(a, R.id.button_validate);
        // Once the box is ticked the request starts and the loader shows, then the test waits for
        // the loader to hide.
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_loader).getVisibility());
        waitUntil(() -> a.findViewById(R.id.main_loader).getVisibility() == View.GONE);
        // PaidBilling is not set in this test, so the request ends with the screen still open, no
        // card on the server, and a main card whose id is 0.
        assertTrue(a.getFragment() instanceof AddCardFragment);
        assertTrue(cards(parent).isEmpty());
        assertEquals(0, mainCard(parent).getId());
    }
}

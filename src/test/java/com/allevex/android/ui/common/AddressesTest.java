/*
 * Tests of the address screens for a parent and for a sitter: listing, adding with form checks,
 * making an address the main one, and deleting. Addresses are set up on the server before the home
 * screen starts; after each action the test waits for the list to change, then reads the server
 * state to confirm it. notEmpty builds the toast text that the add form shows for a missing field.
 */
package com.allevex.android.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AddressesTest extends ScreenTestBase {

    private static String notEmpty(HomeParentActivity a, int field) {
        // Puts the field's label into the not-empty rule's format string.
        return String.format(a.getString(R.string.validation_rule_not_empty), a.getString(field));
    }

    @Test
    public void listAddMakeMainAndDelete() {
        ParentDto parent = signUpParent("anne@example.com");
        addAddress(parent, "1 rue de Rivoli", "Paris");
        HomeParentActivity a = startParentHome();

        AddressesFragment addresses = open(a, AddressesFragment.newInstance());
        RecyclerView list = a.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1 rue de Rivoli, 75001 Paris, FR", ((TextView) row(list, 0).findViewById(R.id.address)).getText().toString());
        // The pink home icon marks the main address; the others show the plain icon.
        assertEquals(R.drawable.ic_home_rose, drawableRes(row(list, 0).findViewById(R.id.icon_home)));

        // Add one: each empty field gives its toast, then the filled form reaches the server.
        click(a, R.id.button_add_address);
        assertTrue(a.getFragment() instanceof AddAddressFragment);
        // Same id as the button on the list screen; here it submits the still-empty form.
        click(a, R.id.button_add_address);
        assertEquals(notEmpty(a, R.string.address_street), lastToast());
        type(a, R.id.edit_text_street, "5 quai Voltaire");
        click(a, R.id.button_add_address);
        assertEquals(notEmpty(a, R.string.address_city), lastToast());
        type(a, R.id.edit_text_city, "Lyon");
        click(a, R.id.button_add_address);
        assertEquals(notEmpty(a, R.string.address_zipcode), lastToast());
        type(a, R.id.edit_text_zipcode, "69001");
        click(a, R.id.button_add_address);
        assertEquals(notEmpty(a, R.string.address_country), lastToast());
        click(a, R.id.edit_text_country);
        MaterialDialog countries = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 0 of the country list is expected to be France.
        countries.setSelectedIndex(0);
        click(countries.getActionButton(DialogAction.POSITIVE));
        assertEquals("France", text(a, R.id.edit_text_country));

        // A street of spaces passes the form but the server refuses it: the form stays usable.
        type(a, R.id.edit_text_street, "  ");
        click(a, R.id.button_add_address);
        // The refusal gives no toast to wait on, so the hidden loader marks the end of the
        // request.
        waitUntil(() -> a.findViewById(R.id.main_loader).getVisibility() == View.GONE);
        assertTrue(a.getFragment() instanceof AddAddressFragment);
        type(a, R.id.edit_text_street, "5 quai Voltaire");
        click(a, R.id.button_add_address);

        // Waits for both the return to the list and the new row, because the list view is replaced
        // when the fragment changes.
        waitUntil(() -> a.getFragment() instanceof AddressesFragment && ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount() == 2);
        RecyclerView list2 = a.findViewById(R.id.list);
        assertEquals("5 quai Voltaire, 69001 Lyon, FR", ((TextView) row(list2, 1).findViewById(R.id.address)).getText().toString());
        assertEquals(R.drawable.ic_home, drawableRes(row(list2, 1).findViewById(R.id.icon_home)));
        // Index 1 is the address just added, after the Paris one.
        AddressDto lyon = fresh(parent).getAddresses().get(1);
        assertEquals("FR", lyon.getCountryCode());

        // Make the second one the main one.
        click(row(list2, 1).findViewById(R.id.item));
        // Tapping a row makes it the main address; the wait lasts until the pink icon has moved to
        // row 1.
        waitUntil(() -> list2.getAdapter().getItemCount() == 2 && drawableRes(row(list2, 1).findViewById(R.id.icon_home)) == R.drawable.ic_home_rose);
        assertEquals(2, list2.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_home, drawableRes(row(list2, 0).findViewById(R.id.icon_home)));
        // Both the server's main address and the signed-in user's address id now point to Lyon.
        assertEquals(lyon.getId().longValue(), ScreenTestBase.<AddressDto>await(l -> new ParentManager(app()).getMainAddress(parent.getId(), l)).getId().longValue());
        assertEquals(lyon.getId().longValue(), app().getAuthUser().getAddressId());

        // The main one can't be deleted; the other one can.
        click(row(list2, 1).findViewById(R.id.icon_delete));
        // The toast comes at once, with no server call to wait on.
        assertEquals(a.getString(R.string.address_main_delete_error), lastToast());
        click(row(list2, 0).findViewById(R.id.icon_delete));
        // Deleting the other address leaves only Lyon, both on screen and on the server.
        waitUntil(() -> list2.getAdapter().getItemCount() == 1);
        assertEquals("5 quai Voltaire, 69001 Lyon, FR", ((TextView) row(list2, 0).findViewById(R.id.address)).getText().toString());
        ParentDto after = fresh(parent);
        assertEquals(1, after.getAddresses().size());
        assertEquals(lyon.getId(), after.getAddresses().get(0).getId());
    }

    @Test
    public void sitterDeletesAnAddressAndGetsARefusal() {
        SitterDto sam = signUpSitter("sam@example.com");
        for (String street : new String[]{"1 rue de Rivoli", "5 quai Voltaire"}) {
            // Both addresses share the zip code and city; only the street differs.
            BackendTestBase.<SitterDto>await(l -> new SitterManager(app()).postAddress(sam.getId(), "FR", street, "75001", "Paris", "", l));
        }
        HomeSitterActivity a = startSitterHome();

        open(a, AddressesFragment.newInstance());
        RecyclerView list = a.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is deleted without a refusal, unlike the parent's main address.
        click(row(list, 1).findViewById(R.id.icon_delete));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, BackendTestBase.<SitterDto>await(l -> new SitterManager(app()).getSitter(sam.getId(), l)).getAddresses().size());

        click(a, R.id.button_add_address);
        type(a, R.id.edit_text_street, "  ");
        type(a, R.id.edit_text_city, "Lyon");
        type(a, R.id.edit_text_zipcode, "69001");
        // The country is typed as text here rather than picked from the dialog.
        type(a, R.id.edit_text_country, "France");
        click(a, R.id.button_add_address);
        // As for the parent, the server refuses a blank street and the add form stays open.
        waitUntil(() -> a.findViewById(R.id.main_loader).getVisibility() == View.GONE);
        assertTrue(a.getFragment() instanceof AddAddressFragment);
    }
}

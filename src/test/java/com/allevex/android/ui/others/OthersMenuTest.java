/*
 * Drives the parent's and the sitter's Others menus through the HomeScreenTestBase helpers. Each
 * test signs a user up, starts that user's home, opens the Others tab and taps rows by their label
 * string. After each in-app screen the test goes back, so every check starts again from the menu.
 * The web and e-mail helpers below serve both menus, and the logout check comes last because it
 * finishes the activity. A third test follows the bottom bar and the content padding as screens
 * change.
 */
package com.allevex.android.ui.others;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.allevex.android.R;
import com.allevex.android.ui.accueil.AccueilActivity;
import com.allevex.android.ui.common.WebViewHomeFragment;

import org.junit.Test;

/**
 * The parent's and the sitter's "Others" menus. Each entry opens its screen, the web
 * entries open the web view on their page, contact and report start an e-mail, logout leaves.
 */
public class OthersMenuTest extends HomeScreenTestBase {

    @Test
    public void parentMenuEntriesOpenTheirScreens() {
        signUpParent("anne@example.com");
        startParentHome();
        openOthersTab();
        waitForScreen(OthersParentFragment.class);

        // Each in-app entry is checked by waiting for its fragment class; back() then returns to
        // the menu before the next row is tapped.
        clickMenuRow(R.string.other_profile);
        waitForScreen(MyProfileParentFragment.class);
        back();
        clickMenuRow(R.string.other_payments_means);
        waitForScreen(PaymentFragment.class);
        back();
        clickMenuRow(R.string.other_payments);
        waitForScreen(PaymentHistoryFragment.class);
        back();

        // The web entries all open WebViewHomeFragment, so only the loaded URL, taken from the
        // given string resource, tells them apart.
        assertWebEntry(R.string.other_declare, R.string.other_declare_url);
        assertWebEntry(R.string.other_help, R.string.other_help_parent_url);
        assertWebEntry(R.string.other_legal, R.string.other_cgu_url);
        assertWebEntry(R.string.other_who, R.string.other_who_url);

        assertEmailEntry(R.string.other_contact_us, "contact@mail.example");
        assertEmailEntry(R.string.other_abuse, "report@mail.example");

        // Kept last: logout starts the welcome activity and finishes this one, so no row can be
        // tapped after it.
        assertLogout();
    }

    @Test
    public void sitterMenuEntriesOpenTheirScreens() {
        completeProfile(signUpSitter("sam@example.com"));
        startSitterHome();
        openOthersTab();
        waitForScreen(OthersSitterFragment.class);

        clickMenuRow(R.string.other_profile);
        waitForScreen(MyProfileSitterFragment.class);
        back();
        clickMenuRow(R.string.nav_wallet);
        waitForScreen(WalletFragment.class);
        back();
        clickMenuRow(R.string.bank_iban);
        waitForScreen(IbanFragment.class);
        back();

        // The sitter's help row loads other_help_sitter_url rather than the parent's, while the
        // legal and who entries load the same pages as for the parent.
        assertWebEntry(R.string.other_help, R.string.other_help_sitter_url);
        assertWebEntry(R.string.other_legal, R.string.other_cgu_url);
        assertWebEntry(R.string.other_who, R.string.other_who_url);

        assertEmailEntry(R.string.other_contact_us, "contact@mail.example");
        assertEmailEntry(R.string.other_abuse, "report@mail.example");

        assertLogout();
    }

    /** The bar shows, with the content padded by its height, only on screens that ask for it. */
    @Test
    public void bottomBarFollowsTheScreen() {
        signUpParent("anne@example.com");
        startParentHome();
        openOthersTab();
        waitForScreen(OthersParentFragment.class);
        View bar = mActivity.findViewById(R.id.bottom_navigation);
        View content = mActivity.findViewById(R.id.content);
        // The expected padding is the bar height dimension in pixels, so the check holds at any
        // screen density.
        int barHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.bottom_navigation_height);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(barHeight, content.getPaddingBottom());

        // The payment means screen hides the bar, and the padding drops to 0 with it.
        clickMenuRow(R.string.other_payments_means);
        waitForScreen(PaymentFragment.class);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, content.getPaddingBottom());

        // Going back must bring both back: the menu shows the bar again instead of keeping the
        // state the payment screen set.
        back();
        waitForScreen(OthersParentFragment.class);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(barHeight, content.getPaddingBottom());
    }

    private void assertWebEntry(int label, int url) {
        clickMenuRow(label);
        WebViewHomeFragment page = waitForScreen(WebViewHomeFragment.class);
        WebView web = page.getView().findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last URL handed to the view, so the check needs
        // no network.
        assertEquals(mActivity.getString(url), shadowOf(web).getLastLoadedUrl());
        back();
        // Waits for any AbstractOthersFragment rather than one menu class, so the same helper
        // works from the parent's and the sitter's menu.
        waitUntil(() -> current() instanceof AbstractOthersFragment);
    }

    private void assertEmailEntry(int label, String address) {
        clickMenuRow(label);
        // Robolectric launches no real activity, and getNextStartedActivity takes the queued
        // intent off the queue. Each entry therefore sees only its own e-mail intent, and no
        // back() is needed afterwards.
        Intent mail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{address}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    private void assertLogout() {
        clickMenuRow(R.string.other_logout);
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(AccueilActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
        // Besides leaving the screen, logout must clear the app's stored user.
        assertNull("the stored session is gone", app().getAuthUser());
    }
}

/*
 * Checks the sitter's money screens against the test backend. The first test uses SitterManager to
 * prepare a complete sitter with an address, an IBAN and one finished sitting before the app
 * starts. It then reads the wallet balance and the RIB screen. The second test walks the IBAN
 * screen from a sitter without a completed profile to a saved IBAN, reading the stored bank
 * through serverBank and mSitterId.
 */
package com.allevex.android.ui.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.BankDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.SitterManager;

import org.junit.Test;

/**
 * The sitter's money. The wallet shows the balance, the RIB the bank account; the IBAN
 * screen saves a valid IBAN, refuses a malformed one, and opens only once the birthday is known.
 */
public class WalletTest extends HomeScreenTestBase {

    /**
     * The IBAN expected back from the server, with no spaces and in capitals.
     */
    private static final String IBAN = "FR1420041010050500013M02606";

    private int mSitterId;

    private BankDto serverBank() {
        return BackendTestBase.<BankDto>await(l -> new SitterManager(app()).getBank(mSitterId, l));
    }

    @Test
    public void walletShowsTheBalanceAndRibTheBankAccount() {
        ParentDto parent = signUpParent("anne@example.com");
        SitterDto sitter = completeProfile(signUpSitter("sam@example.com"));
        mSitterId = sitter.getId();
        BackendTestBase.<SitterDto>await(l -> new SitterManager(app()).postAddress(sitter.getId(), "FR", "8 rue Oberkampf", "75011", "Paris", null, l));
        BackendTestBase.<BankDto>await(l -> new SitterManager(app()).postBank(sitter.getId(), IBAN, l));
        finishedSitting(parent, sitter, 2500);

        startSitterHome();
        openOthersTab();
        clickMenuRow(R.string.nav_wallet);
        waitForScreen(WalletFragment.class);
        // The finished sitting's 2500 shows as a 25.0€ balance.
        waitUntil(() -> "25.0\u20AC".equals(text(view(R.id.funds))));

        view(R.id.rib).performClick();
        waitForScreen(RibFragment.class);
        waitUntil(() -> IBAN.equals(text(view(R.id.iban))));
        // The RIB address joins the street, the postcode with the city, and the country, separated
        // by commas.
        assertEquals("8 rue Oberkampf, 75011 Paris, FR", text(view(R.id.address)));
    }

    @Test
    public void ibanNeedsTheBirthdayThenIsSavedAndAMalformedOneRefused() {
        SitterDto sitter = signUpSitter("sam@example.com");
        mSitterId = sitter.getId();
        startSitterHome();
        openOthersTab();
        waitForScreen(OthersSitterFragment.class);
        clickMenuRow(R.string.bank_iban);
        // Before completeProfile, the row only toasts bank_access_iban and the menu stays on
        // screen.
        assertEquals(mActivity.getString(R.string.bank_access_iban), toast());
        assertEquals(OthersSitterFragment.class, current().getClass());

        completeProfile(sitter);
        clickMenuRow(R.string.bank_iban);
        waitForScreen(IbanFragment.class);
        waitUntil(this::loaderHidden);

        // An empty field is refused with the not-empty message.
        view(R.id.button_save).performClick();
        idle();
        assertEquals(String.format(mActivity.getString(R.string.validation_rule_not_empty),
                mActivity.getString(R.string.bank_iban)), toast());

        // This value is refused with rib_add_error_iban, and the server keeps no IBAN.
        setText(view(R.id.iban), "FR14 2004 1010 0505 0001 3M02 607");
        view(R.id.button_save).performClick();
        waitForToast(R.string.rib_add_error_iban);
        assertNull(serverBank().getIban());

        // This value is accepted: spaces are dropped and letters upper-cased, so both the server
        // and the field hold the IBAN constant.
        setText(view(R.id.iban), "fr14 2004 1010 0505 0001 3m02 606");
        view(R.id.button_save).performClick();
        waitForToast(R.string.rib_add_success);
        waitUntil(this::loaderHidden);
        assertEquals(IBAN, serverBank().getIban());
        assertEquals(IBAN, text(view(R.id.iban)));
    }
}

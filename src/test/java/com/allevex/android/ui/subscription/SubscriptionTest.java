/*
 * Drives the parent's subscription screens through the UI and checks each outcome both on screen
 * and in the backend's stored parent. Every test starts with openPaymentMeans, which signs a
 * parent up, gives it a main address and a country, makes it the app's user and opens the
 * payment-means screen; mParent is set there, and serverParent reads a fresh copy from the server
 * by its id. Some tests click through the choice and card screens. Others change the plan straight
 * on the backend, then go back and reopen the payment menu so the screen reloads it, and assert on
 * texts, the loader and the server parent's plan fields.
 */
package com.allevex.android.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.CardDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.others.HomeScreenTestBase;
import com.allevex.android.ui.others.PaymentFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The subscription. Choosing with or without, the card entry (the billing stand-in answers unpaid,
 * so nothing is bought), the current plan screen and unsubscribing.
 */
public class SubscriptionTest extends HomeScreenTestBase {

    /**
     * Set by openPaymentMeans to the parent returned after the country update; the test signs in
     * with it and later uses only its id.
     */
    private ParentDto mParent;

    /** A parent with a main address (the subscription screens need one), on the payment means. */
    private void openPaymentMeans() {
        ParentDto signed = signUpParent("anne@example.com");
        // The address must exist before the subscription screens open; this response is dropped
        // and the next call's result is the one kept.
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).postAddress(signed.getId(), "FR", "3 rue de la Paix", "75001",
                "Paris", null, l));
        // Only the country argument is given (FR); the parent this returns is the one handed to
        // createUser.
        mParent = await(l -> new ParentManager(app()).updateParent(signed.getId(), null, null, null, null,
                null, "FR", l));
        app().createUser(signed.getAuthToken(), mParent);
        startParentHome();
        openOthersTab();
        clickMenuRow(R.string.other_payments_means);
        waitForScreen(PaymentFragment.class);
        // The payment screen loads the parent's state first, and waiting for its loader to hide
        // keeps later clicks from racing that load.
        waitUntil(this::loaderHidden);
    }

    private ParentDto serverParent() {
        return BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).getParent(mParent.getId(), l));
    }

    @Test
    public void choiceThenCardEntryRefusedByTheBillingBuysNothing() {
        openPaymentMeans();
        view(R.id.edit_text_payment_subscription).performClick();
        waitForScreen(SubscriptionChoiceFragment.class);

        view(R.id.subscription_button_none).performClick();
        waitForScreen(SubscriptionSelectedFragment.class);
        // The same selected screen shows the fees text after choosing none and the subscription
        // text after choosing monthly.
        assertEquals(mActivity.getString(R.string.card_option_fees), text(view(R.id.description)));
        back();
        waitForScreen(SubscriptionChoiceFragment.class);
        view(R.id.subscription_button_monthly).performClick();
        waitForScreen(SubscriptionSelectedFragment.class);
        assertEquals(mActivity.getString(R.string.card_option_subscription), text(view(R.id.description)));

        setText(view(R.id.card_name), "Martin");
        setText(view(R.id.card_number), "4970101122334455");
        setText(view(R.id.card_date), "1230");
        setText(view(R.id.card_cvc), "1234");
        // The card fields reformat what is typed: the number is grouped by four, 1230 becomes
        // 12/30, and the four-digit CVC is cut to its first three digits.
        assertEquals("4970 1011 2233 4455", text(view(R.id.card_number)));
        assertEquals("12/30", text(view(R.id.card_date)));
        assertEquals("123", text(view(R.id.card_cvc)));

        view(R.id.button_validate).performClick();
        idle();
        // Validating with the checkbox still unticked stops at a toast and sends nothing.
        assertEquals(mActivity.getString(R.string.subscription_accept_cgu), toast());

        ((CheckBox) view(R.id.checkbox_mango_cgu)).setChecked(true);
        view(R.id.button_validate).performClick();
        idle();
        // Checked right after idle, the loader must still be visible while the card is being
        // registered, and only then does the test wait for it to hide.
        assertFalse("the card is being registered", loaderHidden());
        waitUntil(this::loaderHidden);

        // After the unpaid answer the user stays on the card screen, and the server keeps no plan,
        // no end date, no without-subscription flag and no card.
        assertTrue(current() instanceof SubscriptionSelectedFragment);
        ParentDto parent = serverParent();
        assertNull(parent.getFormule());
        assertNull(parent.getSubscriptionEnd());
        assertFalse(parent.isWithoutSubscription());
        List<CardDto> cards = await(l -> new ParentManager(app()).getCards(mParent.getId(), l));
        assertTrue(cards.isEmpty());
    }

    @Test
    public void currentPlanThenUnsubscribe() {
        openPaymentMeans();
        // subscribed without a paid card: the subscription waits for its payment
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).subscribe(mParent.getId(), l));
        // Going back and reopening the menu makes the payment screen load the parent again, now
        // with its pending subscription.
        back();
        clickMenuRow(R.string.other_payments_means);
        waitForScreen(PaymentFragment.class);
        waitUntil(this::loaderHidden);
        view(R.id.edit_text_payment_subscription).performClick();
        waitForScreen(SubscriptionFragment.class);
        // The description is filled only after the status arrives, so the test waits for non-empty
        // text as well as a hidden loader before reading it.
        waitUntil(() -> loaderHidden() && !text(view(R.id.description)).isEmpty());
        assertEquals(mActivity.getString(R.string.paychoice_subscribed_pending), text(view(R.id.description)));
        assertEquals(mActivity.getString(R.string.paychoice_subscribed_pending_detail), text(view(R.id.sub_description)));
        assertEquals(mActivity.getString(R.string.paychoice_unsubscribe_button), text(view(R.id.button_cancel)));

        view(R.id.button_cancel).performClick();
        idle();
        // Unsubscribing asks for confirmation in a dialog; the latest dialog shown is taken from
        // Robolectric and its positive button is pressed.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitForScreen(SubscriptionChoiceFragment.class);
        assertNull(serverParent().getFormule());
    }

    @Test
    public void withoutSubscriptionPlanThenTakeTheSubscription() {
        openPaymentMeans();
        // notSubscribe sets the without-subscription plan on the server, and the payment screen
        // must then show the nav_without_subscription label.
        BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).notSubscribe(mParent.getId(), l));
        back();
        clickMenuRow(R.string.other_payments_means);
        waitForScreen(PaymentFragment.class);
        waitUntil(() -> loaderHidden() && text(view(R.id.edit_text_payment_subscription))
                .equals(mActivity.getString(R.string.nav_without_subscription)));
        view(R.id.edit_text_payment_subscription).performClick();
        waitForScreen(SubscriptionFragment.class);
        waitUntil(() -> loaderHidden() && !text(view(R.id.description)).isEmpty());
        assertEquals(mActivity.getString(R.string.paychoice_detail_fees), text(view(R.id.description)));
        // On this plan, button_cancel is labelled as the subscribe button and takes the
        // subscription.
        assertEquals(mActivity.getString(R.string.paychoice_subscribe_button), text(view(R.id.button_cancel)));

        view(R.id.button_cancel).performClick();
        waitForScreen(SubscriptionChoiceFragment.class);
        ParentDto parent = serverParent();
        assertFalse(parent.isWithoutSubscription());
        // the billing answers unpaid: the subscription waits for its payment, none is bought
        assertEquals("pending_payment", parent.getFormule());
        assertNull(parent.getSubscriptionEnd());
    }
}

/*
 * Follows the parent from the others tab to the payment means and on to the promo-code screen. It
 * then submits an empty code, an unknown code and a known one, checks the toast for each, and
 * reads the parent's coupons from the server.
 */
package com.allevex.android.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allevex.android.BackendTestBase;
import com.allevex.android.R;
import com.allevex.android.network.dto.CouponDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.ui.others.HomeScreenTestBase;
import com.allevex.android.ui.others.PaymentFragment;

import java.util.List;

import org.junit.Test;

/**
 * A promo code from the payment means. An empty code is refused, an unknown one gives the 404
 * toast, a known one is used and the screen closes.
 */
public class CouponTest extends HomeScreenTestBase {

    @Test
    public void unknownCodeGivesItsToastAndKnownOneIsUsed() {
        ParentDto signed = signUpParent("anne@example.com");
        ParentDto parent = BackendTestBase.<ParentDto>await(l -> new ParentManager(app()).updateParent(signed.getId(),
                null, null, null, null, null, "FR", l));
        // The app's user is rebuilt from the updated parent before the home screen starts.
        app().createUser(signed.getAuthToken(), parent);
        startParentHome();
        openOthersTab();
        clickMenuRow(R.string.other_payments_means);
        waitForScreen(PaymentFragment.class);
        view(R.id.edit_text_promo_code).performClick();
        waitForScreen(CouponFragment.class);

        // The coupon screen's submit button uses this id.
        view(R.id.button_add_address).performClick();
        idle();
        // An empty code fails locally and at once, so a single idle is enough before the toast is
        // read.
        assertEquals(String.format(mActivity.getString(R.string.validation_rule_not_empty),
                mActivity.getString(R.string.subscription_coupon)), toast());

        setText(view(R.id.coupon), "NOSUCHCODE");
        view(R.id.button_add_address).performClick();
        waitForToast(R.string.subscription_coupon_failure);
        // An unknown code leaves the coupon screen open.
        assertTrue(current() instanceof CouponFragment);

        setText(view(R.id.coupon), "welcome");
        view(R.id.button_add_address).performClick();
        waitForToast(R.string.subscription_coupon_success);
        waitForScreen(PaymentFragment.class);
        List<CouponDto> coupons = await(l -> new ParentManager(app()).getCoupons(parent.getId(), l));
        assertEquals(1, coupons.size());
        // The code was typed in lower case but is stored in upper case.
        assertEquals("WELCOME", coupons.get(0).getCode());
    }
}

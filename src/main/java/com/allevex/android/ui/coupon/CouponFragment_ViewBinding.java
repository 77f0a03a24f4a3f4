/*
 * Connects a CouponFragment to its inflated view. The constructor looks up the required coupon
 * field and add button, keeps the button, and attaches a debounced click handler that calls
 * onAddCouponClicked. unbind clears the field, the listener and the stored references, and each
 * binding may be unbound only once.
 */
package com.allevex.android.ui.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class CouponFragment_ViewBinding implements Unbinder {
    private CouponFragment target;

    private View buttonAddAddressView;

    @UiThread
    public CouponFragment_ViewBinding(final CouponFragment target, View source) {
        this.target = target;

        target.mCoupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'mCoupon'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.button_add_address, "method 'onAddCouponClicked'");
        buttonAddAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCouponClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final CouponFragment target = this.target;
        // target is nulled on the first call, so a second unbind on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mCoupon = null;

        buttonAddAddressView.setOnClickListener(null);
        buttonAddAddressView = null;
    }
}

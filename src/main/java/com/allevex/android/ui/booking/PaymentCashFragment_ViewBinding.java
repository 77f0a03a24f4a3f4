/*
 * Wires PaymentCashFragment to its layout. The constructor fills the sitter-name, price and cash
 * text views and makes a tap on the pay button call onPaid, and unbind releases all of them.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class PaymentCashFragment_ViewBinding implements Unbinder {
  private PaymentCashFragment target;

  private View viewButtonPay;

  @UiThread
  public PaymentCashFragment_ViewBinding(final PaymentCashFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view or the view has another type, and the
    // quoted text names the field in that error.
    target.mFullNameSitter = Utils.findRequiredViewAsType(source, R.id.full_name_sitter, "field 'mFullNameSitter'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mCash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'mCash'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_pay, "method 'onPaid'");
    viewButtonPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaid();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws instead of clearing twice.
    this.target = null;

    target.mFullNameSitter = null;
    target.mPrice = null;
    target.mCash = null;

    viewButtonPay.setOnClickListener(null);
    viewButtonPay = null;
  }
}

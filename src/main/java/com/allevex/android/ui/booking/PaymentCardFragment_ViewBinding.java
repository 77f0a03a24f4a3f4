/*
 * Wires PaymentCardFragment to its layout. The constructor fills mPrice and makes a tap on the pay
 * button call onPaid, and unbind undoes both.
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

public class PaymentCardFragment_ViewBinding implements Unbinder {
  private PaymentCardFragment target;

  private View viewButtonPay;

  @UiThread
  public PaymentCardFragment_ViewBinding(final PaymentCardFragment target, View source) {
    this.target = target;

    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_pay, "method 'onPaid'");
    viewButtonPay = view;
    // A debouncing listener ignores a rapid repeat click, so a quick double tap does not start two
    // payments.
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
    PaymentCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw, and removing the listener stops the
    // button from calling back into a fragment whose views are gone.
    this.target = null;

    target.mPrice = null;

    viewButtonPay.setOnClickListener(null);
    viewButtonPay = null;
  }
}

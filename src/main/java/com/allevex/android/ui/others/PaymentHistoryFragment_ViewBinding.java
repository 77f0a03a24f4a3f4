/*
 * Looks up payment_recycler_view in the given view and assigns it to
 * PaymentHistoryFragment.mPaymentList. The lookup throws if source lacks that id or if the view
 * there is not a RecyclerView. No click handlers are bound, so unbind() only nulls that field
 * after clearing target.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

/**
 * Binds the transaction list of PaymentHistoryFragment. A second unbind throws
 * IllegalStateException.
 */
public class PaymentHistoryFragment_ViewBinding implements Unbinder {
  private PaymentHistoryFragment target;

  @UiThread
  public PaymentHistoryFragment_ViewBinding(PaymentHistoryFragment target, View source) {
    this.target = target;

    target.mPaymentList = Utils.findRequiredViewAsType(source, R.id.payment_recycler_view, "field 'mPaymentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentList = null;
  }
}

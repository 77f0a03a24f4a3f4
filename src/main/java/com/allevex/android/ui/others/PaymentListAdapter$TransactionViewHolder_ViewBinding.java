/*
 * Connects a payment row's date, info and price text views and its clickable container to a
 * TransactionViewHolder, and routes taps on the container to onSelect. Each holder created by the
 * adapter makes its own binding, and unbind may run only once.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class PaymentListAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  private PaymentListAdapter.TransactionViewHolder target;

  private View view2131755456;

  @UiThread
  public PaymentListAdapter$TransactionViewHolder_ViewBinding(final PaymentListAdapter.TransactionViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewInfo = Utils.findRequiredViewAsType(source, R.id.item_info, "field 'mTextViewInfo'", TextView.class);
    target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mTextViewPrice'", TextView.class);
    // R.id.item is both the mItem field and the click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.item, "field 'mItem' and method 'onSelect'");
    target.mItem = Utils.castView(view, R.id.item, "field 'mItem'", LinearLayout.class);
    view2131755456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentListAdapter.TransactionViewHolder target = this.target;
    // The first call nulls target, so clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewDate = null;
    target.mTextViewInfo = null;
    target.mTextViewPrice = null;
    target.mItem = null;

    // With the listener removed, taps on the view no longer reach the released holder.
    view2131755456.setOnClickListener(null);
    view2131755456 = null;
  }
}

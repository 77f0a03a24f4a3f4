/*
 * Wires PaymentFragment's five widget fields and three click handlers to its inflated layout, and
 * undoes all of it on unbind. The constructor runs on the UI thread after inflation, and unbind
 * may run only once.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  private View view2131755277;

  private View view2131755279;

  private View view2131755281;

  @UiThread
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    target.mPaymentOpacity1 = Utils.findRequiredViewAsType(source, R.id.opacity_1, "field 'mPaymentOpacity1'", LinearLayout.class);
    // One lookup serves both the field and the click handler. The description names both uses, so
    // an error about a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.edit_text_payment_subscription, "field 'mSubscription' and method 'OnSubscriptionClicked'");
    target.mSubscription = Utils.castView(view, R.id.edit_text_payment_subscription, "field 'mSubscription'", EditText.class);
    view2131755277 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSubscriptionClicked();
      }
    });
    target.mPaymentOpacity2 = Utils.findRequiredViewAsType(source, R.id.opacity_2, "field 'mPaymentOpacity2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_text_payment_card, "field 'mCard' and method 'OnCardPaiement'");
    target.mCard = Utils.castView(view, R.id.edit_text_payment_card, "field 'mCard'", EditText.class);
    view2131755279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCardPaiement();
      }
    });
    target.mPaymentOpacity3 = Utils.findRequiredViewAsType(source, R.id.opacity_3, "field 'mPaymentOpacity3'", LinearLayout.class);
    // The promo code view has no field, only a handler. It is kept here just so its listener can
    // be cleared later.
    view = Utils.findRequiredView(source, R.id.edit_text_promo_code, "method 'OnCouponClicked'");
    view2131755281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCouponClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentOpacity1 = null;
    target.mSubscription = null;
    target.mPaymentOpacity2 = null;
    target.mCard = null;
    target.mPaymentOpacity3 = null;

    // Listeners are removed as well as fields, so the views stop referring to the fragment through
    // their handlers.
    view2131755277.setOnClickListener(null);
    view2131755277 = null;
    view2131755279.setOnClickListener(null);
    view2131755279 = null;
    view2131755281.setOnClickListener(null);
    view2131755281 = null;
  }
}

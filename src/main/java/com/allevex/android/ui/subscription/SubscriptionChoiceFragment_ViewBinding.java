/*
 * Wires the two choice buttons of SubscriptionChoiceFragment's layout to its click methods, and
 * removes that wiring on unbind. The constructor finds each button by id, keeps a reference to it
 * and gives it a debouncing listener that forwards to the target fragment. unbind clears the
 * target first, so a second call throws IllegalStateException instead of touching the already
 * cleared views.
 */
package com.allevex.android.ui.subscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SubscriptionChoiceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which also marks this binding as used.
   */
  private SubscriptionChoiceFragment target;

  private View subscriptionButtonMonthly;

  private View subscriptionButtonNone;

  @UiThread
  public SubscriptionChoiceFragment_ViewBinding(final SubscriptionChoiceFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the handler method, and it only appears in the exception thrown
    // when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.subscription_button_monthly, "method 'onSubscriptionClicked'");
    subscriptionButtonMonthly = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not push the
    // next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onSubscriptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscription_button_none, "method 'onWithoutSubscriptionClicked'");
    subscriptionButtonNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onWithoutSubscriptionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer point back to it.
    subscriptionButtonMonthly.setOnClickListener(null);
    subscriptionButtonMonthly = null;
    subscriptionButtonNone.setOnClickListener(null);
    subscriptionButtonNone = null;
  }
}

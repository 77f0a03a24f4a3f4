/*
 * Connects InviteFragment's four invite buttons, for contacts, email, SMS and sharing, to its
 * matching click methods, keeping each button so unbind can later detach every listener; unbind
 * may run only once.
 */
package com.allevex.android.ui.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class InviteFragment_ViewBinding implements Unbinder {
  private InviteFragment target;

  /**
   * One field per button, kept only so unbind can reach it.
   */
  private View view2131755254;

  private View view2131755255;

  private View view2131755256;

  private View view2131755257;

  @UiThread
  public InviteFragment_ViewBinding(final InviteFragment target, View source) {
    this.target = target;

    View view;
    // Each button is required: a layout without the id fails at bind time, with the quoted text
    // naming the method in the error.
    view = Utils.findRequiredView(source, R.id.network_button_contacts, "method 'onContactClicked'");
    view2131755254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.network_button_email, "method 'onSendEmailClicked'");
    view2131755255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.network_button_sms, "method 'onSendSmsClicked'");
    view2131755256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSmsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.network_button_share, "method 'onShareButtonClicked'");
    view2131755257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the buttons from calling into the fragment after unbinding.
    view2131755254.setOnClickListener(null);
    view2131755254 = null;
    view2131755255.setOnClickListener(null);
    view2131755255 = null;
    view2131755256.setOnClickListener(null);
    view2131755256 = null;
    view2131755257.setOnClickListener(null);
    view2131755257 = null;
  }
}

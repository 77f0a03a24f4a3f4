/*
 * Connects three clickable views of RegisterFragment to its handlers through Butter Knife's
 * debouncing listener: the terms link to OnCguClicked, the Facebook button to
 * onFacebookButtonClicked and the e-mail button to onSigninEmailButton. No fields are bound, so
 * the only state kept is the target and the three views. unbind removes the three listeners and
 * may run only once; a second call throws.
 */
package com.allevex.android.ui.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind, and null marks the bindings as cleared.
   */
  private RegisterFragment target;

  /**
   * Each clicked view is kept only so that unbind can detach its listener.
   */
  private View cguView;

  private View signinFacebookView;

  private View signinEmailView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // One local is reused for each lookup. A missing id throws, with the quoted text naming the
    // handler.
    view = Utils.findRequiredView(source, R.id.cgu, "method 'OnCguClicked'");
    cguView = view;
    // The debouncing listener drops a click that follows right after another, so a double tap does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCguClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_signin_facebook, "method 'onFacebookButtonClicked'");
    signinFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_signin_email, "method 'onSigninEmailButton'");
    signinEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSigninEmailButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing all three listeners stops the views from keeping the fragment reachable.
    cguView.setOnClickListener(null);
    cguView = null;
    signinFacebookView.setOnClickListener(null);
    signinFacebookView = null;
    signinEmailView.setOnClickListener(null);
    signinEmailView = null;
  }
}

/*
 * Wires LoginFragment's layout to its two click handlers. The constructor finds the Facebook and
 * email buttons in the given root view, keeps them in fields and sets debouncing listeners that
 * call the fragment's methods. unbind removes those listeners and can run only once per binding.
 */
package com.allevex.android.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view2131755258;

  private View view2131755259;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and its message uses this
    // description to name the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.button_auth_facebook, "method 'onFacebookButtonClicked'");
    view2131755258 = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one quick double tap does not start
    // two Facebook flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_auth_email, "method 'onAuthEmailButton'");
    view2131755259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthEmailButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which point
    // back to the fragment.
    view2131755258.setOnClickListener(null);
    view2131755258 = null;
    view2131755259.setOnClickListener(null);
    view2131755259 = null;
  }
}

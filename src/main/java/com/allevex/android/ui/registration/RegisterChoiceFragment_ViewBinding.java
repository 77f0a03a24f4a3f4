/*
 * Connects the fragment's two registration-choice buttons so that a tap calls onRegisterParent or
 * onRegisterSitter through Butter Knife's debouncing listener. No fields are bound. unbind removes
 * both listeners and may run only once; a second call throws.
 */
package com.allevex.android.ui.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class RegisterChoiceFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind, and null marks the bindings as cleared.
   */
  private RegisterChoiceFragment target;

  /**
   * Both button views are kept only so that unbind can detach their listeners.
   */
  private View registerParentView;

  private View registerSitterView;

  @UiThread
  public RegisterChoiceFragment_ViewBinding(final RegisterChoiceFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the button is missing from the layout. The quoted text names the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.button_register_parent, "method 'onRegisterParent'");
    registerParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterParent();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_register_sitter, "method 'onRegisterSitter'");
    registerSitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterSitter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the buttons from holding the fragment through the anonymous
    // classes.
    registerParentView.setOnClickListener(null);
    registerParentView = null;
    registerSitterView.setOnClickListener(null);
    registerSitterView = null;
  }
}

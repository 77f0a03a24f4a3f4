/*
 * Connects the registration fragment to its inflated layout. The constructor looks up each
 * required view, assigns it to the matching fragment field, and routes submit-button clicks to
 * onAuthSubmitButtonClicked. unbind reverses this by clearing those fields and the button's
 * listener, and can run only once per binding.
 */
package com.allevex.android.ui.registration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class RegisterWithMailFragment_ViewBinding implements Unbinder {
  private RegisterWithMailFragment target;

  private View buttonSigninSubmit;

  @UiThread
  public RegisterWithMailFragment_ViewBinding(final RegisterWithMailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an EditText; the quoted text
    // names the field in that error.
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'mEditTextEmail'", EditText.class);
    target.mEditTextEmailConfirm = Utils.findRequiredViewAsType(source, R.id.edit_text_email_confirm, "field 'mEditTextEmailConfirm'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'mEditTextPassword'", EditText.class);
    target.mEditTextPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_text_password_confirm, "field 'mEditTextPasswordConfirm'", EditText.class);
    target.mEditTextFirstname = Utils.findRequiredViewAsType(source, R.id.edit_text_firstname, "field 'mEditTextFirstname'", EditText.class);
    target.mEditTextLastname = Utils.findRequiredViewAsType(source, R.id.edit_text_lastname, "field 'mEditTextLastname'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_signin_submit, "method 'onAuthSubmitButtonClicked'");
    buttonSigninSubmit = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthSubmitButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterWithMailFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextEmail = null;
    target.mEditTextEmailConfirm = null;
    target.mEditTextPassword = null;
    target.mEditTextPasswordConfirm = null;
    target.mEditTextFirstname = null;
    target.mEditTextLastname = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    buttonSigninSubmit.setOnClickListener(null);
    buttonSigninSubmit = null;
  }
}

/*
 * Fills LoginWithMailFragment's five view fields from the given root view and attaches debouncing
 * click listeners to the lost-password and submit buttons. Those two buttons are also kept here so
 * unbind can detach their listeners. unbind nulls the fragment's view fields and the kept buttons,
 * and throws if the bindings were already cleared.
 */
package com.allevex.android.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class LoginWithMailFragment_ViewBinding implements Unbinder {
  private LoginWithMailFragment target;

  private View view2131755261;

  private View view2131755260;

  @UiThread
  public LoginWithMailFragment_ViewBinding(final LoginWithMailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type.
    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'mEditTextEmail'", EditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'mEditTextPassword'", EditText.class);
    // The view is looked up once and serves two purposes: castView checks it is a Button for the
    // field, and the uncast reference is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.button_lost_password, "field 'mLostPassword' and method 'onLostPassword'");
    target.mLostPassword = Utils.castView(view, R.id.button_lost_password, "field 'mLostPassword'", Button.class);
    view2131755261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLostPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_auth_submit, "field 'mButtonSubmit' and method 'onAuthSubmitButtonClicked'");
    target.mButtonSubmit = Utils.castView(view, R.id.button_auth_submit, "field 'mButtonSubmit'", Button.class);
    view2131755260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthSubmitButtonClicked();
      }
    });
    // The password block has no click handler, so only the field is set.
    target.mBlocPassword = Utils.findRequiredViewAsType(source, R.id.bloc_password, "field 'mBlocPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    LoginWithMailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that touches these fields, such as pageByMode, must not run until the view
    // is bound again.
    target.mEditTextEmail = null;
    target.mEditTextPassword = null;
    target.mLostPassword = null;
    target.mButtonSubmit = null;
    target.mBlocPassword = null;

    view2131755261.setOnClickListener(null);
    view2131755261 = null;
    view2131755260.setOnClickListener(null);
    view2131755260 = null;
  }
}

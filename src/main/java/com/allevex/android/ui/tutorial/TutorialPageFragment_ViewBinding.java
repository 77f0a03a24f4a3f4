/*
 * Connects the tutorial fragment's two buttons to its click handlers, and disconnects them again
 * in unbind. The constructor finds both views in source, failing if either is absent. It then
 * registers debouncing listeners that forward to onAuthButtonClicked and onRegisterButtonClicked.
 */
package com.allevex.android.ui.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class TutorialPageFragment_ViewBinding implements Unbinder {
  private TutorialPageFragment target;

  private View view2131755420;

  private View view2131755421;

  @UiThread
  public TutorialPageFragment_ViewBinding(final TutorialPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_auth, "method 'onAuthButtonClicked'");
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_register, "method 'onRegisterButtonClicked'");
    view2131755421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one set target to null. Clearing the listeners and
    // view fields drops this object's hold on the fragment and its buttons.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755420.setOnClickListener(null);
    view2131755420 = null;
    view2131755421.setOnClickListener(null);
    view2131755421 = null;
  }
}

/*
 * Connects ServicesFragment to its inflated layout by assigning mServiceContainer from the view
 * with id service_container, and clears that field again on unbind.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class ServicesFragment_ViewBinding implements Unbinder {
  private ServicesFragment target;

  @UiThread
  public ServicesFragment_ViewBinding(ServicesFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a LinearLayout, instead of leaving the field null.
    target.mServiceContainer = Utils.findRequiredViewAsType(source, R.id.service_container, "field 'mServiceContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceContainer = null;
  }
}

/*
 * Fills RibFragment's mIban, mBic and mAddress from the ids iban, bic and address in the given
 * view, in that order. If any of those ids is missing or is not a TextView, the constructor throws
 * and leaves the fields set before it in place. unbind() nulls all three fields. No listeners are
 * set, so nothing besides target needs to be kept.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

/**
 * Binds the three bank detail text views of RibFragment. A second unbind throws
 * IllegalStateException.
 */
public class RibFragment_ViewBinding implements Unbinder {
  private RibFragment target;

  @UiThread
  public RibFragment_ViewBinding(RibFragment target, View source) {
    this.target = target;

    target.mIban = Utils.findRequiredViewAsType(source, R.id.iban, "field 'mIban'", TextView.class);
    target.mBic = Utils.findRequiredViewAsType(source, R.id.bic, "field 'mBic'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RibFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIban = null;
    target.mBic = null;
    target.mAddress = null;
  }
}

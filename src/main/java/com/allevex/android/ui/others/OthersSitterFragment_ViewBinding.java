/*
 * Binds OthersSitterFragment's recycler view from its inflated layout and clears it again on
 * unbind.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class OthersSitterFragment_ViewBinding implements Unbinder {
  private OthersSitterFragment target;

  @UiThread
  public OthersSitterFragment_ViewBinding(OthersSitterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks other_recycler_view or it is not a
    // RecyclerView, so a broken layout fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersSitterFragment target = this.target;
    // The first call nulls target, so a second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

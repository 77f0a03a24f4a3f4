/*
 * Binds the recycler view with id other_recycler_view into the fragment, failing at bind time if
 * it is absent or of another type; unbind nulls the field and rejects a second call because target
 * is cleared first.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class OthersParentFragment_ViewBinding implements Unbinder {
  private OthersParentFragment target;

  @UiThread
  public OthersParentFragment_ViewBinding(OthersParentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

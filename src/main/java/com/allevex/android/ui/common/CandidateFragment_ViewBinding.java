/*
 * Connects CandidateFragment's list field to the RecyclerView with id candidat_recyclerview inside
 * the given root view, and sets it back to null on unbind.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class CandidateFragment_ViewBinding implements Unbinder {
  private CandidateFragment target;

  @UiThread
  public CandidateFragment_ViewBinding(CandidateFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, so the layout must contain this id.
    target.mList = Utils.findRequiredViewAsType(source, R.id.candidat_recyclerview, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CandidateFragment target = this.target;
    // The target is cleared on the first unbind, so any second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}

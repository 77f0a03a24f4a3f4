/*
 * Connects SittingsFinishedFragment's swipe-to-refresh layout and its sitting list to views found
 * by id inside source. unbind() nulls both fields.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SittingsFinishedFragment_ViewBinding implements Unbinder {
  private SittingsFinishedFragment target;

  @UiThread
  public SittingsFinishedFragment_ViewBinding(SittingsFinishedFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.sitting_recyclerview, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SittingsFinishedFragment target = this.target;
    // target is nulled before the fields, so a repeated call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mList = null;
  }
}

/*
 * Connects SittingsPendingSitterFragment's list, refresh layout and its two alternative containers
 * to views found by id inside source. unbind() nulls all four.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SittingsPendingSitterFragment_ViewBinding implements Unbinder {
  private SittingsPendingSitterFragment target;

  @UiThread
  public SittingsPendingSitterFragment_ViewBinding(SittingsPendingSitterFragment target,
      View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.sitting_recyclerview, "field 'mList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Both the empty-state and the non-empty containers are bound, so the fragment can switch
    // between them.
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", RelativeLayout.class);
    target.mNotEmpty = Utils.findRequiredViewAsType(source, R.id.not_empty, "field 'mNotEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SittingsPendingSitterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() throws, because target was already cleared.
    this.target = null;

    target.mList = null;
    target.mSwipeRefreshLayout = null;
    target.mEmpty = null;
    target.mNotEmpty = null;
  }
}

/*
 * Connects SittingsPendingParentFragment to its inflated layout. The constructor looks up the four
 * annotated views and the book button, failing with the quoted field or method name if one is
 * missing, and routes button clicks to bookSubmit. The dialog views are not bound here; the
 * fragment finds them itself. unbind clears the fields and the click listener.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SittingsPendingParentFragment_ViewBinding implements Unbinder {
  private SittingsPendingParentFragment target;

  private View bookSubmitView;

  @UiThread
  public SittingsPendingParentFragment_ViewBinding(final SittingsPendingParentFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", RelativeLayout.class);
    target.mNotEmpty = Utils.findRequiredViewAsType(source, R.id.not_empty, "field 'mNotEmpty'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.sitting_recyclerview, "field 'mList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.button_book_submit, "method 'bookSubmit'");
    bookSubmitView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a fast double tap calls bookSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SittingsPendingParentFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty = null;
    target.mNotEmpty = null;
    target.mList = null;
    target.mSwipeRefreshLayout = null;

    bookSubmitView.setOnClickListener(null);
    bookSubmitView = null;
  }
}

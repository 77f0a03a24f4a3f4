/*
 * Connects SittingsConfirmedParentFragment's annotated fields and click handlers to views in an
 * inflated layout. The constructor looks up the two lists, two refresh layouts and two buttons by
 * id, casting each to its field type, and installs click listeners on the buttons that forward to
 * onOngoingClicked and onConfirmedClicked with the clicked view cast to Button. It keeps the
 * target and both button views so unbind can null every bound field and remove the listeners;
 * unbind can succeed once per instance.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SittingsConfirmedParentFragment_ViewBinding implements Unbinder {
  private SittingsConfirmedParentFragment target;

  /**
   * The two button views are held only so unbind can detach their click listeners.
   */
  private View view2131755400;

  private View view2131755399;

  @UiThread
  public SittingsConfirmedParentFragment_ViewBinding(
      final SittingsConfirmedParentFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has the wrong
    // type.
    target.mListConfirmed = Utils.findRequiredViewAsType(source, R.id.sitting_confirmed_recyclerview, "field 'mListConfirmed'", RecyclerView.class);
    target.mListOngoing = Utils.findRequiredViewAsType(source, R.id.sitting_ongoing_recyclerview, "field 'mListOngoing'", RecyclerView.class);
    target.mSwipeRefreshLayoutConfirmed = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_confirmed, "field 'mSwipeRefreshLayoutConfirmed'", SwipeRefreshLayout.class);
    target.mSwipeRefreshLayoutOngoing = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_ongoing, "field 'mSwipeRefreshLayoutOngoing'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.button_ongoing, "field 'mButtonOngoing' and method 'onOngoingClicked'");
    target.mButtonOngoing = Utils.castView(view, R.id.button_ongoing, "field 'mButtonOngoing'", Button.class);
    view2131755400 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOngoingClicked(Utils.<Button>castParam(p0, "doClick", 0, "onOngoingClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirmed, "field 'mButtonConfirmed' and method 'onConfirmedClicked'");
    target.mButtonConfirmed = Utils.castView(view, R.id.button_confirmed, "field 'mButtonConfirmed'", Button.class);
    view2131755399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmedClicked(Utils.<Button>castParam(p0, "doClick", 0, "onConfirmedClicked", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SittingsConfirmedParentFragment target = this.target;
    // Clearing target marks the binding as spent, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListConfirmed = null;
    target.mListOngoing = null;
    target.mSwipeRefreshLayoutConfirmed = null;
    target.mSwipeRefreshLayoutOngoing = null;
    target.mButtonOngoing = null;
    target.mButtonConfirmed = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable after
    // unbinding.
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    view2131755399.setOnClickListener(null);
    view2131755399 = null;
  }
}

/*
 * Attaches CardsFragment to its layout. The constructor fills mList from the view with id list and
 * sends the add button's clicks to onAddCardClicked. addView keeps that button so that unbind()
 * can remove the listener. Because the anonymous listener captures target, leaving it attached
 * would keep the fragment reachable from the view tree.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

/**
 * Binds CardsFragment's list and routes the add button to its handler. unbind releases both.
 */
public class CardsFragment_ViewBinding implements Unbinder {
  private CardsFragment target;

  private View addView;

  @UiThread
  public CardsFragment_ViewBinding(final CardsFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onAddCardClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCardClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardsFragment target = this.target;
    // After the first call target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}

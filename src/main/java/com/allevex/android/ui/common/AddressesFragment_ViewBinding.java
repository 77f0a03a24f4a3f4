/*
 * Wires AddressesFragment to a layout. The RecyclerView with id list goes into mList, and clicks
 * on the add-address button call onAddAddressClicked through a debouncing listener. The button
 * reference stays in addAddressButtonView only so that unbind() can strip that listener. The
 * listener captures target, so while it is attached the view keeps the fragment reachable.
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
 * Binds AddressesFragment's list and routes the add button to its handler. unbind releases both.
 */
public class AddressesFragment_ViewBinding implements Unbinder {
  private AddressesFragment target;

  private View addAddressButtonView;

  @UiThread
  public AddressesFragment_ViewBinding(final AddressesFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_add_address, "method 'onAddAddressClicked'");
    addAddressButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressesFragment target = this.target;
    // A null target means unbind() already ran, so this check makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    addAddressButtonView.setOnClickListener(null);
    addAddressButtonView = null;
  }
}

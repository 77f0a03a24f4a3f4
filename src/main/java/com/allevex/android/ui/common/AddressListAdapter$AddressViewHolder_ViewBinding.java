/*
 * Connects one address row to an AddressViewHolder by storing its icon and text views into the
 * holder. It also routes taps on the delete icon and on the whole row to the holder's handlers.
 * unbind nulls those fields and detaches both listeners, and it throws if it is called a second
 * time.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class AddressListAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private AddressListAdapter.AddressViewHolder target;

  private View deleteIconView;
  private View itemView;

  @UiThread
  public AddressListAdapter$AddressViewHolder_ViewBinding(final AddressListAdapter.AddressViewHolder target, View source) {
    this.target = target;

    View view;
    target.mImageMain = Utils.findRequiredViewAsType(source, R.id.icon_home, "field 'mImageMain'", ImageView.class);
    // The delete icon is both stored on the holder and clickable, so it is found once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.icon_delete, "field 'mImageDelete' and method 'onDeleteClicked'");
    target.mImageDelete = Utils.castView(view, R.id.icon_delete, "field 'mImageDelete'", ImageView.class);
    deleteIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    // The row container only needs a click handler, so it is kept in itemView just for unbind.
    view = Utils.findRequiredView(source, R.id.item, "method 'onItemClicked'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a repeated unbind fail with IllegalStateException.
    AddressListAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageMain = null;
    target.mImageDelete = null;
    target.mAddress = null;

    deleteIconView.setOnClickListener(null);
    deleteIconView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}

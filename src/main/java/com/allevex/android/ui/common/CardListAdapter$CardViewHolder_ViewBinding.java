/*
 * Connects a CardViewHolder to its row view. It fills the main-card icon, delete icon and card
 * text fields, and routes taps on the delete icon and on the whole row to the holder's
 * onDeleteClicked and onItemClicked. Both click listeners are debouncing, so a second tap that
 * arrives before the main thread re-enables clicks is dropped. unbind clears the fields and
 * removes both listeners.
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

public class CardListAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private CardListAdapter.CardViewHolder target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View iconDeleteView;

  private View itemView;

  @UiThread
  public CardListAdapter$CardViewHolder_ViewBinding(final CardListAdapter.CardViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImageMain = Utils.findRequiredViewAsType(source, R.id.icon_card, "field 'mImageMain'", ImageView.class);
    // One lookup of icon_delete serves both the field and the click target.
    view = Utils.findRequiredView(source, R.id.icon_delete, "field 'mImageDelete' and method 'onDeleteClicked'");
    target.mImageDelete = Utils.castView(view, R.id.icon_delete, "field 'mImageDelete'", ImageView.class);
    iconDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    target.mCard = Utils.findRequiredViewAsType(source, R.id.card, "field 'mCard'", TextView.class);
    // The row container with id item only carries a click handler, so no field is set for it.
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
    CardListAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageMain = null;
    target.mImageDelete = null;
    target.mCard = null;

    // Removing the listeners stops the row views from calling into a holder that has been unbound.
    iconDeleteView.setOnClickListener(null);
    iconDeleteView = null;
    itemView.setOnClickListener(null);
    itemView = null;
  }
}

/*
 * Binds the pending-candidate row's confirm button and chat area on top of the base sitter-row
 * bindings: the super constructor runs first and binds the shared fields and the row tap. Each tap
 * is routed through a debounced listener to the holder's confirm() or chat() method. unbind()
 * clears this class's fields and listeners, then hands off to the base unbind(), which clears the
 * shared ones.
 */
package com.allevex.android.ui.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SitterListAdapter$CandidatePendingViewHolder_ViewBinding extends SitterListAdapter$SitterViewHolder_ViewBinding {
  private SitterListAdapter.CandidatePendingViewHolder target;

  private View confirmButtonView;

  private View chatView;

  @UiThread
  public SitterListAdapter$CandidatePendingViewHolder_ViewBinding(
      SitterListAdapter.CandidatePendingViewHolder target, View source) {
    // Runs before the lookups below, so the shared fields and the row tap listener are already set
    // when these are added.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an exception that quotes the description string if the layout
    // has no button_confirm view.
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'mConfirm' and method 'confirm'");
    target.mConfirm = Utils.castView(view, R.id.button_confirm, "field 'mConfirm'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_chat, "method 'chat'");
    // Only the View is kept, because chat has no field on the holder; unbind() needs it to remove
    // the listener.
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
  }

  @Override
  public void unbind() {
    SitterListAdapter.CandidatePendingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind() call throw instead of nulling fields
    // twice.
    this.target = null;

    target.mConfirm = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    chatView.setOnClickListener(null);
    chatView = null;

    // Base fields are released only after this class's fields and listeners have been released.
    super.unbind();
  }
}

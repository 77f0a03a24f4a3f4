/*
 * Connects ChatFragment's channel list and empty view to views found by id, and routes clicks on
 * the complete-profile view to completeProfile().
 */
package com.allevex.android.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

/**
 * Binds ChatFragment's channel list, its empty state and the complete-profile click; unbind()
 * reverses them once.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept so that unbind() can remove the click listener it set.
   */
  private View completeProfileView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.channel_recycler_view, "field 'mList'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.complete_profile, "method 'completeProfile'");
    completeProfileView = view;
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // handled, so one tap calls completeProfile() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mEmpty = null;

    // Removing the listener stops the view from holding the anonymous listener, and through it the
    // fragment.
    completeProfileView.setOnClickListener(null);
    completeProfileView = null;
  }
}

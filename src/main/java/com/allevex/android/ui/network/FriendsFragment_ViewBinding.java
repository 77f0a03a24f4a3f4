/*
 * Puts the RecyclerView with id candidat_recyclerview into FriendsFragment.mList, looking it up in
 * the fragment's inflated view. The lookup throws if source lacks that id or if the view there is
 * not a RecyclerView. No listener is set, so unbind() has only that one field to null.
 */
package com.allevex.android.ui.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

/**
 * Binds FriendsFragment's list; unbind() clears it, once only.
 */
public class FriendsFragment_ViewBinding implements Unbinder {
  private FriendsFragment target;

  @UiThread
  public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.candidat_recyclerview, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}

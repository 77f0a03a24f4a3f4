/*
 * Connects a NetworkFragment to its inflated view. The constructor finds the three display widgets
 * and stores them in the fragment's fields, then wires three clickable views to the fragment's
 * click methods through debouncing listeners. unbind reverses this by clearing those fields and
 * listeners; it can run only once per binding.
 */
package com.allevex.android.ui.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class NetworkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NetworkFragment target;

  /**
   * These click views are kept only so that unbind can remove the listeners it installed.
   */
  private View viewShowParentFriend;

  private View viewShowSitterFriend;

  private View viewInviteClicked;

  @UiThread
  public NetworkFragment_ViewBinding(final NetworkFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout or the view has another type.
    // The quoted description names the field in that error.
    target.mNbParent = Utils.findRequiredViewAsType(source, R.id.invitation_nb_parent, "field 'mNbParent'", TextView.class);
    target.mNbSitter = Utils.findRequiredViewAsType(source, R.id.invitation_nb_sitter, "field 'mNbSitter'", TextView.class);
    target.mInvitationContainer = Utils.findRequiredViewAsType(source, R.id.invitation_list_container, "field 'mInvitationContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.show_parent_friend, "method 'onShowParentFriend'");
    viewShowParentFriend = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap opens the friend list
    // once instead of adding two fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowParentFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_sitter_friend, "method 'onShowSitterFriend'");
    viewShowSitterFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowSitterFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation_button_invite, "method 'onInviteClicked'");
    viewInviteClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.mNbParent = null;
    target.mNbSitter = null;
    target.mInvitationContainer = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    viewShowParentFriend.setOnClickListener(null);
    viewShowParentFriend = null;
    viewShowSitterFriend.setOnClickListener(null);
    viewShowSitterFriend = null;
    viewInviteClicked.setOnClickListener(null);
    viewInviteClicked = null;
  }
}

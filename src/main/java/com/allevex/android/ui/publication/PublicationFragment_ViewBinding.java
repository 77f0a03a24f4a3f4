/*
 * Connects a PublicationFragment to its inflated layout. The constructor fills the four view
 * fields and the profile button field, and it wires the complete-profile and change-address clicks
 * to the fragment's handlers through debouncing listeners. unbind nulls those fields, removes both
 * listeners and throws if it is called a second time.
 */
package com.allevex.android.ui.publication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class PublicationFragment_ViewBinding implements Unbinder {
  private PublicationFragment target;

  /**
   * Kept so that unbind can remove the listener.
   */
  private View completeProfileView;

  /**
   * Kept so that unbind can remove the listener. The fragment has no field for this view.
   */
  private View changeAddressView;

  @UiThread
  public PublicationFragment_ViewBinding(final PublicationFragment target, View source) {
    this.target = target;

    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", RelativeLayout.class);
    target.mNotEmpty = Utils.findRequiredViewAsType(source, R.id.not_empty, "field 'mNotEmpty'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.sitter_recyclerview, "field 'mList'", RecyclerView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    // This view is both stored on the fragment as mProfile and wired to OnCompleteProfile.
    // castView checks that it is a Button.
    View view = Utils.findRequiredView(source, R.id.button_complete_profile, "field 'mProfile' and method 'OnCompleteProfile'");
    target.mProfile = Utils.castView(view, R.id.button_complete_profile, "field 'mProfile'", Button.class);
    completeProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCompleteProfile();
      }
    });
    // The change-address view is looked up only to wire its click.
    view = Utils.findRequiredView(source, R.id.change_address, "method 'OnChangeAddressClicked'");
    changeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnChangeAddressClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicationFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty = null;
    target.mNotEmpty = null;
    target.mList = null;
    target.mAddress = null;
    target.mProfile = null;

    // Both listeners capture target, so they are removed before the references are dropped.
    completeProfileView.setOnClickListener(null);
    completeProfileView = null;
    changeAddressView.setOnClickListener(null);
    changeAddressView = null;
  }
}

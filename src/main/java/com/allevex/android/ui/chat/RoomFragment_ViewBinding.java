/*
 * Connects RoomFragment to its inflated layout. The constructor looks up the message RecyclerView
 * and the text field and writes them straight into the fragment's fields, then sends clicks on the
 * send button to onSendClicked. The button stays in sendMessageView so that unbind() can detach
 * its listener later. unbind() nulls the fragment fields and that listener, and after that this
 * instance cannot be used again.
 */
package com.allevex.android.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

/**
 * Binds RoomFragment's message list, its text field and the send click; unbind() reverses them
 * once.
 */
public class RoomFragment_ViewBinding implements Unbinder {
  private RoomFragment target;

  private View sendMessageView;

  @UiThread
  public RoomFragment_ViewBinding(final RoomFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.message_recycler_view, "field 'mList'", RecyclerView.class);
    target.mEditTextMessage = Utils.findRequiredViewAsType(source, R.id.edit_text_chat_message, "field 'mEditTextMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_send_message, "method 'onSendClicked'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomFragment target = this.target;
    // Target is cleared before anything else, so a second unbind() throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mEditTextMessage = null;

    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}

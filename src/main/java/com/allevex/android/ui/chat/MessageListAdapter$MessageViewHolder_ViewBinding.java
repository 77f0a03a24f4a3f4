/*
 * Connects one message row's container and its author, content and date texts to views found by id
 * inside that row.
 */
package com.allevex.android.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

/**
 * Binds one MessageViewHolder's views; unbind() clears them, once only.
 */
public class MessageListAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by the first unbind(), which is how later calls are detected.
   */
  private MessageListAdapter.MessageViewHolder target;

  @UiThread
  public MessageListAdapter$MessageViewHolder_ViewBinding(MessageListAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.mLayoutMessage = Utils.findRequiredViewAsType(source, R.id.view_holder_message_layout, "field 'mLayoutMessage'", LinearLayout.class);
    target.mTextViewAuthor = Utils.findRequiredViewAsType(source, R.id.view_holder_message_text_view_author, "field 'mTextViewAuthor'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.view_holder_message_text_view_content, "field 'mTextViewContent'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.view_holder_message_text_view_date, "field 'mTextViewDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.MessageViewHolder target = this.target;
    // Throws on a repeated unbind() before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutMessage = null;
    target.mTextViewAuthor = null;
    target.mTextViewContent = null;
    target.mTextViewDate = null;
  }
}

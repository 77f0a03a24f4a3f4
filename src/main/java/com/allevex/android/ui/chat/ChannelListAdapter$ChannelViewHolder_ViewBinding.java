/*
 * Connects a ChannelViewHolder to its row views. The constructor looks up four required views by
 * id into the holder's fields and installs a debouncing click listener on the item view that calls
 * onSelect(). unbind() reverses all of this and may run only once.
 */
package com.allevex.android.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChannelListAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private ChannelListAdapter.ChannelViewHolder target;

  /**
   * This keeps the item view so that unbind can detach its click listener.
   */
  private View view2131755456;

  @UiThread
  public ChannelListAdapter$ChannelViewHolder_ViewBinding(final ChannelListAdapter.ChannelViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.view_holder_chat_channel_image_view, "field 'mImageView'", CircleImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.view_holder_chat_channel_text_view_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewLastMessage = Utils.findRequiredViewAsType(source, R.id.view_holder_chat_channel_text_view_last_message, "field 'mTextViewLastMessage'", TextView.class);
    target.mTextViewAgo = Utils.findRequiredViewAsType(source, R.id.view_holder_chat_channel_text_view_date, "field 'mTextViewAgo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item, "method 'onSelect'");
    view2131755456 = view;
    // The debouncing listener drops clicks that follow too closely on another one, so onSelect is
    // not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelListAdapter.ChannelViewHolder target = this.target;
    // A second unbind throws, since the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextViewName = null;
    target.mTextViewLastMessage = null;
    target.mTextViewAgo = null;

    // The listener is removed so the view no longer calls back into the released holder.
    view2131755456.setOnClickListener(null);
    view2131755456 = null;
  }
}

/*
 * Connects a SittingProposalsViewHolder to its row. Nine display views go into the holder's
 * fields, and three click targets (the chat view, the refuse button and the confirm button)
 * forward to chat, onRefuseClick and onConfirmClick. Every lookup is required, so each of these
 * ids must exist in the proposals layout. The three listener views are held so unbind can detach
 * them. A tap on the row itself gets no handler in this binding.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SittingsSitterListAdapter$SittingProposalsViewHolder_ViewBinding implements Unbinder {
  private SittingsSitterListAdapter.SittingProposalsViewHolder target;

  private View view2131755467;

  private View view2131755500;

  private View view2131755308;

  @UiThread
  public SittingsSitterListAdapter$SittingProposalsViewHolder_ViewBinding(final SittingsSitterListAdapter.SittingProposalsViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has another type; the quoted text
    // names the field in the error.
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewDistance = Utils.findRequiredViewAsType(source, R.id.item_distance, "field 'mTextViewDistance'", TextView.class);
    target.mTextViewChildren = Utils.findRequiredViewAsType(source, R.id.item_children, "field 'mTextViewChildren'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewReturnsAlone = Utils.findRequiredViewAsType(source, R.id.item_retunrs_alone, "field 'mTextViewReturnsAlone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_chat, "method 'chat'");
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    // Refuse and confirm each get their own debouncing listener, so a fast double tap on one
    // button forwards a single call.
    view = Utils.findRequiredView(source, R.id.button_refuse, "method 'onRefuseClick'");
    view2131755500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefuseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onConfirmClick'");
    view2131755308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SittingsSitterListAdapter.SittingProposalsViewHolder target = this.target;
    // Refuses a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewPicture = null;
    target.mTextViewName = null;
    target.mTextViewTime = null;
    target.mTextViewDistance = null;
    target.mTextViewChildren = null;
    target.mTextViewDate = null;
    target.mTextViewAddress = null;
    target.mTextViewDescription = null;
    target.mTextViewReturnsAlone = null;

    // All three views were required in the constructor, so they are detached here without null
    // checks.
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
    view2131755500.setOnClickListener(null);
    view2131755500 = null;
    view2131755308.setOnClickListener(null);
    view2131755308 = null;
  }
}

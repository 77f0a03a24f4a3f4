/*
 * Wires a SittingConfirmedViewHolder to its inflated row. The constructor looks up each child view
 * by id, stores it in the holder's public fields, and attaches click listeners that forward taps
 * to the holder's cancel, chat and item methods. The three view fields keep the clicked views so
 * that unbind can detach their listeners. The constructor must run first; unbind may then run
 * once, because it clears target and a second call throws. The cancel button is optional, while
 * every other view is required.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SittingsSitterListAdapter$SittingConfirmedViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how unbind detects a repeated
   * call.
   */
  private SittingsSitterListAdapter.SittingConfirmedViewHolder target;

  private View view2131755414;

  private View view2131755467;

  private View view2131755456;

  @UiThread
  public SittingsSitterListAdapter$SittingConfirmedViewHolder_ViewBinding(final SittingsSitterListAdapter.SittingConfirmedViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewDistance = Utils.findRequiredViewAsType(source, R.id.item_distance, "field 'mTextViewDistance'", TextView.class);
    target.mTextViewChildren = Utils.findRequiredViewAsType(source, R.id.item_children, "field 'mTextViewChildren'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewReturnsAlone = Utils.findRequiredViewAsType(source, R.id.item_retunrs_alone, "field 'mTextViewReturnsAlone'", TextView.class);
    // Uses plain findViewById instead of a required lookup. A row layout without button_cancel
    // therefore leaves mButtonCancel null and registers no cancel listener.
    view = source.findViewById(R.id.button_cancel);
    target.mButtonCancel = Utils.castView(view, R.id.button_cancel, "field 'mButtonCancel'", Button.class);
    if (view != null) {
      view2131755414 = view;
      // The debouncing listener collapses rapid repeated taps into a single cancel call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cancel();
        }
      });
    }
    // The chat view and the row root are required, so both fields below are always non-null after
    // construction.
    view = Utils.findRequiredView(source, R.id.view_chat, "method 'chat'");
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.item, "method 'item'");
    view2131755456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SittingsSitterListAdapter.SittingConfirmedViewHolder target = this.target;
    // Refuses a second unbind, since the first one has already cleared the holder's fields and
    // listeners.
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
    target.mButtonCancel = null;

    // This null check matches the optional lookup in the constructor. The other two views were
    // required, so they are detached without a check.
    if (view2131755414 != null) {
      view2131755414.setOnClickListener(null);
      view2131755414 = null;
    }
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
    view2131755456.setOnClickListener(null);
    view2131755456 = null;
  }
}

/*
 * Binds the nine display views of a SittingPendingViewHolder from its row layout. It also wires
 * taps on view_chat to chat and taps on the item root to onSelect. Every lookup is required, so a
 * layout missing any of these ids fails when the holder is built, not on its first bind. The two
 * listener views are kept in fields so unbind can detach them; unbind also clears target, which
 * makes a second call throw.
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

public class SittingsSitterListAdapter$SittingPendingViewHolder_ViewBinding implements Unbinder {
  private SittingsSitterListAdapter.SittingPendingViewHolder target;

  private View view2131755467;

  private View view2131755456;

  @UiThread
  public SittingsSitterListAdapter$SittingPendingViewHolder_ViewBinding(final SittingsSitterListAdapter.SittingPendingViewHolder target,
      View source) {
    this.target = target;

    View view;
    // These ids must match the holder's @BindView declarations. The id item_retunrs_alone is
    // spelled the same way there, so renaming it on one side alone breaks the lookup.
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewDistance = Utils.findRequiredViewAsType(source, R.id.item_distance, "field 'mTextViewDistance'", TextView.class);
    target.mTextViewChildren = Utils.findRequiredViewAsType(source, R.id.item_children, "field 'mTextViewChildren'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewReturnsAlone = Utils.findRequiredViewAsType(source, R.id.item_retunrs_alone, "field 'mTextViewReturnsAlone'", TextView.class);
    // Debouncing listeners collapse rapid repeated taps into a single call on the holder.
    view = Utils.findRequiredView(source, R.id.view_chat, "method 'chat'");
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    // The row root is the select target. Pending rows call onSelect, which in turn reports the tap
    // through the listener's onItemClick.
    view = Utils.findRequiredView(source, R.id.item, "method 'onSelect'");
    view2131755456 = view;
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
    SittingsSitterListAdapter.SittingPendingViewHolder target = this.target;
    // Refuses a second unbind, since target was cleared the first time.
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

    // No null checks are needed here, because both views were required in the constructor.
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
    view2131755456.setOnClickListener(null);
    view2131755456 = null;
  }
}

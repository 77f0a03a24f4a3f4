/*
 * Fills the finished-row holder's widget fields from a row view and routes taps on the whole row
 * to its onSelect method; unbind nulls those fields and detaches the listener. Every lookup here
 * is required, so a row layout missing any of these ids fails when the holder is created. Unbind
 * succeeds only once per binding.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.allevex.android.ui.booking.SittingsParentListAdapter.SittingFinishesViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class SittingsParentListAdapter$SittingFinishesViewHolder_ViewBinding implements Unbinder {
  private SittingFinishesViewHolder target;

  /**
   * The row view whose click listener unbind must remove.
   */
  private View view2131755456;

  @UiThread
  public SittingsParentListAdapter$SittingFinishesViewHolder_ViewBinding(
      final SittingFinishesViewHolder target, View source) {
    this.target = target;

    View view;
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mImageViewCertification = Utils.findRequiredViewAsType(source, R.id.item_certification, "field 'mImageViewCertification'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mTextViewPrice'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mTextViewDate'", TextView.class);
    target.mdetailBtnLayout = Utils.findRequiredViewAsType(source, R.id.detailBtnLayout, "field 'mdetailBtnLayout'", LinearLayout.class);
    target.mFrameAvatar = Utils.findRequiredViewAsType(source, R.id.frame_avatar, "field 'mFrameAvatar'", FrameLayout.class);
    // The whole row is the tap target. The debouncing listener collapses quick repeated taps into
    // one onSelect call.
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
    SittingFinishesViewHolder target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewPicture = null;
    target.mImageViewCertification = null;
    target.mTextViewName = null;
    target.mTextViewPrice = null;
    target.mTextViewDate = null;
    target.mdetailBtnLayout = null;
    target.mFrameAvatar = null;

    // No null check is needed, because the constructor's required lookup guarantees this view.
    view2131755456.setOnClickListener(null);
    view2131755456 = null;
  }
}

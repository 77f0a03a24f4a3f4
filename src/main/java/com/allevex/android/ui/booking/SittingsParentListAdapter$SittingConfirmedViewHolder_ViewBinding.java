/*
 * Fills the confirmed-row holder's widget fields from a row view and hooks its tel, chat, item and
 * cancel taps to the holder's methods; unbind undoes both. The constructor must run on the UI
 * thread and looks up each field as required, so a row layout missing one of them fails when the
 * holder is created, with the cancel button as the one exception. Each clicked view is kept in a
 * field so unbind can detach its listener, and unbind succeeds only once per binding.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.allevex.android.ui.booking.SittingsParentListAdapter.SittingConfirmedViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class SittingsParentListAdapter$SittingConfirmedViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SittingConfirmedViewHolder target;

  private View view2131755494;

  private View view2131755467;

  private View view2131755456;

  private View view2131755414;

  @UiThread
  public SittingsParentListAdapter$SittingConfirmedViewHolder_ViewBinding(final SittingConfirmedViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mImageViewCertification = Utils.findRequiredViewAsType(source, R.id.item_certification, "field 'mImageViewCertification'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mTextViewPrice'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewTimeStart = Utils.findRequiredViewAsType(source, R.id.item_time_start, "field 'mTextViewTimeStart'", TextView.class);
    target.mTextViewTimeEnd = Utils.findRequiredViewAsType(source, R.id.item_time_end, "field 'mTextViewTimeEnd'", TextView.class);
    target.mTextViewReturnsAlone = Utils.findRequiredViewAsType(source, R.id.item_returns_alone, "field 'mTextViewReturnsAlone'", TextView.class);
    // The cancel button is looked up without the required check, so a layout without it still
    // binds; this matches the holder's nullable, optional cancel field.
    view = source.findViewById(R.id.button_cancel);
    target.mButtonCancel = Utils.castView(view, R.id.button_cancel, "field 'mButtonCancel'", Button.class);
    // With no cancel view, no listener is attached and the view field stays null for unbind to
    // skip.
    if (view != null) {
      view2131755414 = view;
      // Taps go through a debouncing listener, so quick repeated taps are collapsed instead of
      // calling cancel twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cancel();
        }
      });
    }
    // Tel, chat and item are required, so every layout this holder is bound to, including the
    // adapter's ongoing layout, must contain them.
    view = Utils.findRequiredView(source, R.id.view_tel, "method 'tel'");
    view2131755494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tel();
      }
    });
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
    SittingConfirmedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call throw above.
    this.target = null;

    target.mImageViewPicture = null;
    target.mImageViewCertification = null;
    target.mTextViewName = null;
    target.mTextViewPrice = null;
    target.mTextViewDate = null;
    target.mTextViewTimeStart = null;
    target.mTextViewTimeEnd = null;
    target.mTextViewReturnsAlone = null;
    target.mButtonCancel = null;

    // Mirrors the constructor's null check, because the cancel view may never have been found.
    if (view2131755414 != null) {
      view2131755414.setOnClickListener(null);
      view2131755414 = null;
    }
    // No null check is needed here, because the constructor's required lookups guarantee these
    // three views.
    view2131755494.setOnClickListener(null);
    view2131755494 = null;
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
    view2131755456.setOnClickListener(null);
    view2131755456 = null;
  }
}

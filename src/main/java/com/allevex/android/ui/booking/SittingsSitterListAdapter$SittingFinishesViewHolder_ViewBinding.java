/*
 * Fills a SittingFinishesViewHolder's view fields from its row and routes taps on the chat view
 * and on the whole item to chat and onItemClick. In this binding the chat view is optional, so a
 * finished-row layout without view_chat simply gets no chat listener. unbind nulls the holder's
 * fields, detaches the listeners it attached, and throws if called again.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SittingsSitterListAdapter$SittingFinishesViewHolder_ViewBinding implements Unbinder {
  private SittingsSitterListAdapter.SittingFinishesViewHolder target;

  private View view2131755467;

  private View view2131755456;

  @UiThread
  public SittingsSitterListAdapter$SittingFinishesViewHolder_ViewBinding(final SittingsSitterListAdapter.SittingFinishesViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mTextViewPrice'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mTextViewDate'", TextView.class);
    target.mImageViewCertification = Utils.findRequiredViewAsType(source, R.id.item_certification, "field 'mImageViewCertification'", ImageView.class);
    // Optional lookup: view2131755467 stays null when view_chat is absent, and the null check in
    // unbind relies on that.
    view = source.findViewById(R.id.view_chat);
    if (view != null) {
      view2131755467 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.chat();
        }
      });
    }
    // The row root is required, and a click on it goes to onItemClick.
    view = Utils.findRequiredView(source, R.id.item, "method 'onItemClick'");
    view2131755456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SittingsSitterListAdapter.SittingFinishesViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewPicture = null;
    target.mTextViewName = null;
    target.mTextViewPrice = null;
    target.mTextViewDate = null;
    target.mImageViewCertification = null;

    if (view2131755467 != null) {
      view2131755467.setOnClickListener(null);
      view2131755467 = null;
    }
    view2131755456.setOnClickListener(null);
    view2131755456 = null;
  }
}

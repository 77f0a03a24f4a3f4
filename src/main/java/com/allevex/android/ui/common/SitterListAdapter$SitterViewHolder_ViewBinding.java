/*
 * Binds a sitter row's views to the public fields of its holder and routes taps on the row to
 * onSelect() through a debounced listener. Required views must exist in the inflated layout or
 * binding throws. Optional ones (rating, age, common friends, distance, selection checkbox) are
 * left null when the layout lacks them. unbind() reverses all of this and may be called only once.
 * Subclass bindings call this constructor first and this unbind() last.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.github.ornolfr.ratingview.RatingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SitterListAdapter$SitterViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its nullness is the only "already unbound" flag.
   */
  private SitterListAdapter.SitterViewHolder target;

  /**
   * Kept only so unbind() can detach the click listener from the row view.
   */
  private View itemView;

  @UiThread
  public SitterListAdapter$SitterViewHolder_ViewBinding(final SitterListAdapter.SitterViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type.
    // findOptionalViewAsType returns null when the id is absent.
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mImageViewCertification = Utils.findRequiredViewAsType(source, R.id.item_certification, "field 'mImageViewCertification'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    target.mRatingView = Utils.findOptionalViewAsType(source, R.id.rating_view, "field 'mRatingView'", RatingView.class);
    target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mTextViewPrice'", TextView.class);
    target.mTextViewAge = Utils.findOptionalViewAsType(source, R.id.item_age, "field 'mTextViewAge'", TextView.class);
    target.mTextViewCommonFriends = Utils.findOptionalViewAsType(source, R.id.item_common_friends, "field 'mTextViewCommonFriends'", TextView.class);
    target.mTextViewAverageResponseDelay = Utils.findRequiredViewAsType(source, R.id.item_average_response_delay, "field 'mTextViewAverageResponseDelay'", TextView.class);
    target.mTextViewDistance = Utils.findOptionalViewAsType(source, R.id.item_distance, "field 'mTextViewDistance'", TextView.class);
    target.mCheckBox = Utils.findOptionalViewAsType(source, R.id.view_holder_selection_checkbox, "field 'mCheckBox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item, "method 'onSelect'");
    itemView = view;
    // The debouncing listener drops a tap that arrives before an earlier tap has been dispatched,
    // so a quick double tap calls onSelect() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SitterListAdapter.SitterViewHolder target = this.target;
    // A second call finds the target already nulled and throws, which makes double unbinding
    // visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewPicture = null;
    target.mImageViewCertification = null;
    target.mTextViewName = null;
    target.mRatingView = null;
    target.mTextViewPrice = null;
    target.mTextViewAge = null;
    target.mTextViewCommonFriends = null;
    target.mTextViewAverageResponseDelay = null;
    target.mTextViewDistance = null;
    target.mCheckBox = null;

    // The listener is detached before the reference is dropped, so a tap arriving later cannot
    // call onSelect() on an unbound holder.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}

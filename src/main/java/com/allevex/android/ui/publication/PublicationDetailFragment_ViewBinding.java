/*
 * Connects a PublicationDetailFragment to its inflated layout. The constructor looks up each
 * required view by id, assigns it to the matching fragment field, and gives the apply button a
 * click listener that calls onApplyClicked. unbind undoes this by nulling the fields and removing
 * the listener, and it can succeed only once per binding.
 */
package com.allevex.android.ui.publication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.github.ornolfr.ratingview.RatingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PublicationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fragment's fields; it is set to null once unbind has run.
   */
  private PublicationDetailFragment target;

  /**
   * Kept only so that unbind can remove the click listener. The button itself is not stored on the
   * fragment.
   */
  private View buttonApplyView;

  @UiThread
  public PublicationDetailFragment_ViewBinding(final PublicationDetailFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mTextViewFullName = Utils.findRequiredViewAsType(source, R.id.text_view_full_name, "field 'mTextViewFullName'", TextView.class);
    target.mRatingView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'mRatingView'", RatingView.class);
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.image_view_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.text_view_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewCommonFriends = Utils.findRequiredViewAsType(source, R.id.text_view_common_friends_label, "field 'mTextViewCommonFriends'", TextView.class);
    target.mTextViewStartTime = Utils.findRequiredViewAsType(source, R.id.text_view_start_time, "field 'mTextViewStartTime'", TextView.class);
    target.mTextViewEndTime = Utils.findRequiredViewAsType(source, R.id.text_view_end_time, "field 'mTextViewEndTime'", TextView.class);
    target.mTextViewChildren = Utils.findRequiredViewAsType(source, R.id.text_view_children, "field 'mTextViewChildren'", TextView.class);
    target.mTextViewAlone = Utils.findRequiredViewAsType(source, R.id.text_view_alone, "field 'mTextViewAlone'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewFullAddress = Utils.findRequiredViewAsType(source, R.id.text_view_full_address, "field 'mTextViewFullAddress'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.button_apply, "method 'onApplyClicked'");
    buttonApplyView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicationDetailFragment target = this.target;
    // A second call to unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views once its view is destroyed.
    target.mTextViewFullName = null;
    target.mRatingView = null;
    target.mImageViewPicture = null;
    target.mTextViewAddress = null;
    target.mTextViewDate = null;
    target.mTextViewCommonFriends = null;
    target.mTextViewStartTime = null;
    target.mTextViewEndTime = null;
    target.mTextViewChildren = null;
    target.mTextViewAlone = null;
    target.mTextViewDescription = null;
    target.mTextViewFullAddress = null;

    // The listener captures target, so removing it stops the button from keeping the fragment
    // reachable.
    buttonApplyView.setOnClickListener(null);
    buttonApplyView = null;
  }
}

/*
 * Connects ProfileSitterFragment's @BindView fields and @OnClick methods to the views of an
 * inflated layout, and later undoes that link. The constructor looks up each required view in
 * source, casts it to the field's type and assigns it to the fragment. The four clickable views
 * get listeners that call the matching fragment method, and they are kept in fields so unbind can
 * detach them. unbind may run only once: it clears the target, nulls every bound field and removes
 * the listeners.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.github.ornolfr.ratingview.RatingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileSitterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null in unbind, which is how a second unbind call is
   * detected.
   */
  private ProfileSitterFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131755239;

  private View view2131755308;

  private View view2131755307;

  private View view2131755321;

  @UiThread
  public ProfileSitterFragment_ViewBinding(final ProfileSitterFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing from source or the view
    // has another type, so the layout must contain all of these ids.
    target.mTextViewFullName = Utils.findRequiredViewAsType(source, R.id.text_view_full_name, "field 'mTextViewFullName'", TextView.class);
    target.mRatingView = Utils.findRequiredViewAsType(source, R.id.rating_view, "field 'mRatingView'", RatingView.class);
    target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.text_view_price, "field 'mTextViewPrice'", TextView.class);
    target.mTextViewAge = Utils.findRequiredViewAsType(source, R.id.text_view_age, "field 'mTextViewAge'", TextView.class);
    target.mViewCertifiedContainer = Utils.findRequiredView(source, R.id.certified_container, "field 'mViewCertifiedContainer'");
    target.mTextViewLanguage = Utils.findRequiredViewAsType(source, R.id.text_view_language, "field 'mTextViewLanguage'", TextView.class);
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", LinearLayout.class);
    target.mTextViewComment = Utils.findRequiredViewAsType(source, R.id.text_view_comment, "field 'mTextViewComment'", TextView.class);
    target.mTextViewOtherLanguage = Utils.findRequiredViewAsType(source, R.id.text_view_other_language, "field 'mTextViewOtherLanguage'", TextView.class);
    target.mViewVideoContainer = Utils.findRequiredView(source, R.id.video_container, "field 'mViewVideoContainer'");
    target.mTextViewCommonFriends = Utils.findRequiredViewAsType(source, R.id.text_view_common_friends_label, "field 'mTextViewCommonFriends'", TextView.class);
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.image_view_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mTextViewAverageResponseDelay = Utils.findRequiredViewAsType(source, R.id.text_view_average_response_delay, "field 'mTextViewAverageResponseDelay'", TextView.class);
    target.mViewAverageResponseDelayContainer = Utils.findRequiredView(source, R.id.average_response_delay_container, "field 'mViewAverageResponseDelayContainer'");
    target.mViewServicesContainer = Utils.findRequiredView(source, R.id.services_container, "field 'mViewServicesContainer'");
    target.mTextViewService = Utils.findRequiredViewAsType(source, R.id.text_view_service, "field 'mTextViewService'", TextView.class);
    // A view that has both a field and a click method is found once and then cast, so the same
    // object becomes the field value and carries the listener.
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'mConfirm' and method 'OnConfirmClicked'");
    target.mConfirm = Utils.castView(view, R.id.button_confirm, "field 'mConfirm'", Button.class);
    view2131755308 = view;
    // DebouncingOnClickListener ignores clicks that arrive too quickly after one it has accepted,
    // so a fast double tap calls OnConfirmClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_chat, "field 'mChat' and method 'OnChatClicked'");
    target.mChat = Utils.castView(view, R.id.button_chat, "field 'mChat'", Button.class);
    view2131755307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send_reserve, "field 'mSendReserve' and method 'OnSendReserveClicked'");
    target.mSendReserve = Utils.castView(view, R.id.button_send_reserve, "field 'mSendReserve'", Button.class);
    view2131755239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSendReserveClicked();
      }
    });
    // The common-friends container is looked up only for its click method, so this stored field is
    // the binding's only reference to it.
    view = Utils.findRequiredView(source, R.id.common_friends_container, "method 'OnCommunFriendsClicked'");
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCommunFriendsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSitterFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before any field is touched.
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree, so the fragment
    // cannot reach those views once they are gone.
    target.mTextViewFullName = null;
    target.mRatingView = null;
    target.mTextViewPrice = null;
    target.mTextViewAge = null;
    target.mViewCertifiedContainer = null;
    target.mTextViewLanguage = null;
    target.mCommentContainer = null;
    target.mTextViewComment = null;
    target.mTextViewOtherLanguage = null;
    target.mViewVideoContainer = null;
    target.mTextViewCommonFriends = null;
    target.mImageViewPicture = null;
    target.mTextViewAverageResponseDelay = null;
    target.mViewAverageResponseDelayContainer = null;
    target.mViewServicesContainer = null;
    target.mTextViewService = null;
    target.mConfirm = null;
    target.mChat = null;
    target.mSendReserve = null;

    // Each listener is an anonymous class holding target, so removing it from the stored view
    // stops the view from keeping the fragment reachable.
    view2131755308.setOnClickListener(null);
    view2131755308 = null;
    view2131755307.setOnClickListener(null);
    view2131755307 = null;
    view2131755239.setOnClickListener(null);
    view2131755239 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
  }
}

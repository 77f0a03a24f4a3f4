/*
 * Connects a friend row's views to a FriendListAdapter.FriendViewHolder: the constructor looks up
 * each view in the row by id, stores it in the holder's matching field, and attaches click
 * listeners that forward taps to the holder's chat and onSelect methods. unbind undoes this once,
 * nulling the holder's fields and detaching both listeners, and both are marked for the UI thread.
 */
package com.allevex.android.ui.network;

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

public class FriendListAdapter$FriendViewHolder_ViewBinding implements Unbinder {
  private FriendListAdapter.FriendViewHolder target;

  /**
   * Keeps the chat view so unbind can remove the listener set on it.
   */
  private View view2131755467;

  /**
   * Keeps the whole-row view, which has no holder field, only so its listener can be removed
   * later.
   */
  private View view2131755456;

  @UiThread
  public FriendListAdapter$FriendViewHolder_ViewBinding(final FriendListAdapter.FriendViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the id is absent, and the quoted text names the
    // field in that error.
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mImageViewCertification = Utils.findRequiredViewAsType(source, R.id.item_certification, "field 'mImageViewCertification'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    // Rating, age, common friends and distance are optional lookups: a layout without that id
    // leaves the field null instead of failing.
    target.mRatingView = Utils.findOptionalViewAsType(source, R.id.rating_view, "field 'mRatingView'", RatingView.class);
    target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mTextViewPrice'", TextView.class);
    target.mTextViewAge = Utils.findOptionalViewAsType(source, R.id.item_age, "field 'mTextViewAge'", TextView.class);
    target.mTextViewCommonFriends = Utils.findOptionalViewAsType(source, R.id.item_common_friends, "field 'mTextViewCommonFriends'", TextView.class);
    target.mTextViewAverageResponseDelay = Utils.findRequiredViewAsType(source, R.id.item_average_response_delay, "field 'mTextViewAverageResponseDelay'", TextView.class);
    target.mTextViewDistance = Utils.findOptionalViewAsType(source, R.id.item_distance, "field 'mTextViewDistance'", TextView.class);
    // One lookup serves both the mChatIcon field and the chat click, so the view is found once and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.view_chat, "field 'mChatIcon' and method 'chat'");
    target.mChatIcon = Utils.castView(view, R.id.view_chat, "field 'mChatIcon'", ImageView.class);
    view2131755467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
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
    FriendListAdapter.FriendViewHolder target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is nulled; a
    // second unbind call throws here.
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
    target.mChatIcon = null;

    // Detaching the listeners means these views no longer call into the holder.
    view2131755467.setOnClickListener(null);
    view2131755467 = null;
    view2131755456.setOnClickListener(null);
    view2131755456 = null;
  }
}

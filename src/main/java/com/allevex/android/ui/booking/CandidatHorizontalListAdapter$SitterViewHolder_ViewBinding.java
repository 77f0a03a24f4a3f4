/*
 * Connects a SitterViewHolder to its item layout. The constructor is reached through
 * ButterKnife.bind(this, itemView) in the holder's constructor, and it fills the holder's picture
 * and certification fields from the given view; unbind later sets both fields back to null.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CandidatHorizontalListAdapter$SitterViewHolder_ViewBinding implements Unbinder {
  private CandidatHorizontalListAdapter.SitterViewHolder target;

  @UiThread
  public CandidatHorizontalListAdapter$SitterViewHolder_ViewBinding(
      CandidatHorizontalListAdapter.SitterViewHolder target, View source) {
    this.target = target;

    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mImageViewCertification = Utils.findRequiredViewAsType(source, R.id.item_certification, "field 'mImageViewCertification'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target before the fields means a second unbind call finds null and throws
    // instead of running twice.
    CandidatHorizontalListAdapter.SitterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewPicture = null;
    target.mImageViewCertification = null;
  }
}

/*
 * Binds the publication row's views to the holder's public fields and connects the apply button so
 * that a tap calls the holder's onSelect. The constructor looks up each view by id inside the row
 * and casts it, and the button's listener calls back into the same holder. unbind reverses both
 * steps. It may be called only once, because it drops the target and a second call finds it null.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class PublicationListAdapter$PublicationViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It stays set until unbind, and null means the bindings
   * are already cleared.
   */
  private PublicationListAdapter.PublicationViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View buttonApplyView;

  @UiThread
  public PublicationListAdapter$PublicationViewHolder_ViewBinding(
      final PublicationListAdapter.PublicationViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent or the view has another type. The quoted text
    // names the field in that failure.
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewDistance = Utils.findRequiredViewAsType(source, R.id.item_distance, "field 'mTextViewDistance'", TextView.class);
    target.mTextViewChildren = Utils.findRequiredViewAsType(source, R.id.item_children, "field 'mTextViewChildren'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewReturnsAlone = Utils.findRequiredViewAsType(source, R.id.item_retunrs_alone, "field 'mTextViewReturnsAlone'", TextView.class);
    // Only the button's listener is bound here. The button itself is not stored on the holder.
    view = Utils.findRequiredView(source, R.id.button_apply, "method 'onSelect'");
    buttonApplyView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another one, so a
    // double tap reaches onSelect once.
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
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    PublicationListAdapter.PublicationViewHolder target = this.target;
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

    // Removing the listener stops the button from keeping this binding and its holder reachable.
    buttonApplyView.setOnClickListener(null);
    buttonApplyView = null;
  }
}

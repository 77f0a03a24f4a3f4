/*
 * Connects a ContactViewHolder to the views of one inflated contact row and later releases them.
 * The constructor finds four required children by id, casts each to its expected widget type and
 * stores it on the holder. It then puts a debouncing click listener on the whole row that calls
 * the holder's onSelect. unbind reverses this and may run only once per binding.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactListAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.ContactViewHolder target;

  private View view;

  @UiThread
  public ContactListAdapter$ContactViewHolder_ViewBinding(final ContactListAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImageViewPicture = Utils.findRequiredViewAsType(source, R.id.item_picture, "field 'mImageViewPicture'", CircleImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewEmail = Utils.findRequiredViewAsType(source, R.id.item_email, "field 'mTextViewEmail'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.view_holder_selection_checkbox, "field 'mCheckBox'", ImageView.class);
    // The row view is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.item, "method 'onSelect'");
    this.view = view;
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
    ContactListAdapter.ContactViewHolder target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewPicture = null;
    target.mTextViewName = null;
    target.mTextViewEmail = null;
    target.mCheckBox = null;

    view.setOnClickListener(null);
    view = null;
  }
}

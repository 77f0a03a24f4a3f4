/*
 * Connects the add-sitting form's views to an AddSittingFragment and routes their taps to the
 * fragment's handler methods. The constructor looks up each view by id in the inflated layout and
 * stores it into the fragment's fields. For clickable views it attaches a listener that calls one
 * fragment method and keeps the view in its own field. unbind reverses all of this once: it nulls
 * the fragment's fields, detaches every listener and drops the stored views, after which a second
 * call throws.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class AddSittingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private AddSittingFragment target;

  /**
   * The eight View fields keep every view that got a click listener, so unbind can detach the
   * listeners later; the fragment has no field for three of them (the two containers and the
   * submit button).
   */
  private View dateEditTextView;
  private View startHourEditTextView;
  private View endHourEditTextView;
  private View recurrenceEditTextView;
  private View addressTextView;
  private View isVipContainerView;
  private View returnsAloneContainerView;
  private View bookSubmitButtonView;

  @UiThread
  public AddSittingFragment_ViewBinding(final AddSittingFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no view with this id; the description string
    // is used only in that error message.
    view = Utils.findRequiredView(source, R.id.edit_text_date, "field 'mDateEditText' and method 'onDateClicked'");
    // Fails with an error naming the field if the view found is not an EditText, so a layout type
    // change shows up here rather than as a later crash.
    target.mDateEditText = Utils.castView(view, R.id.edit_text_date, "field 'mDateEditText'", EditText.class);
    dateEditTextView = view;
    // The debouncing listener drops rapid repeat taps so that only the first one reaches the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_start_hour, "field 'mStartHourEditText' and method 'onStartHourClicked'");
    target.mStartHourEditText = Utils.castView(view, R.id.edit_text_start_hour, "field 'mStartHourEditText'", EditText.class);
    startHourEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartHourClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_end_hour, "field 'mEndHourEditText' and method 'onEndHourClicked'");
    target.mEndHourEditText = Utils.castView(view, R.id.edit_text_end_hour, "field 'mEndHourEditText'", EditText.class);
    endHourEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndHourClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_recurrence, "field 'mRecurrenceEditText' and method 'onRecurrenceClicked'");
    target.mRecurrenceEditText = Utils.castView(view, R.id.edit_text_recurrence, "field 'mRecurrenceEditText'", EditText.class);
    recurrenceEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecurrenceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_address, "field 'mAddressTextView' and method 'onAddressClicked'");
    target.mAddressTextView = Utils.castView(view, R.id.edit_text_address, "field 'mAddressTextView'", TextView.class);
    addressTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClicked();
      }
    });
    // These views get no click handler, so a combined find-and-cast is enough and no View is kept
    // for unbind.
    target.mNbChildrenEditText = Utils.findRequiredViewAsType(source, R.id.nb_children, "field 'mNbChildrenEditText'", EditText.class);
    target.mImageIsVip = Utils.findRequiredViewAsType(source, R.id.icon_is_vip, "field 'mImageIsVip'", ImageView.class);
    target.mImageReturnsAlone = Utils.findRequiredViewAsType(source, R.id.icon_returns_alone, "field 'mImageReturnsAlone'", ImageView.class);
    target.mDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_description, "field 'mDescriptionEditText'", EditText.class);
    target.mIsVipContainer = Utils.findRequiredViewAsType(source, R.id.is_vip_container, "field 'mIsVipContainer'", LinearLayout.class);
    target.mIsVipSeparator = Utils.findRequiredView(source, R.id.is_vip_separator, "field 'mIsVipSeparator'");
    // container_is_vip is a different id from is_vip_container bound just above; this view only
    // receives the VIP click handler and is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.container_is_vip, "method 'onVipClicked'");
    isVipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_returns_alone, "method 'onReturnsAloneClicked'");
    returnsAloneContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnsAloneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_book_submit, "method 'onBookSubmitClicked'");
    bookSubmitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then nulled, so a second unbind finds null and throws
    // instead of clearing twice.
    AddSittingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps the fragment from holding views after they are
    // released.
    target.mDateEditText = null;
    target.mStartHourEditText = null;
    target.mEndHourEditText = null;
    target.mRecurrenceEditText = null;
    target.mAddressTextView = null;
    target.mNbChildrenEditText = null;
    target.mImageIsVip = null;
    target.mImageReturnsAlone = null;
    target.mDescriptionEditText = null;
    target.mIsVipContainer = null;
    target.mIsVipSeparator = null;

    // Each listener captures the fragment, so removing it stops the views from keeping the
    // fragment reachable. Every stored view is set in the constructor, which makes these calls
    // safe from null.
    dateEditTextView.setOnClickListener(null);
    dateEditTextView = null;
    startHourEditTextView.setOnClickListener(null);
    startHourEditTextView = null;
    endHourEditTextView.setOnClickListener(null);
    endHourEditTextView = null;
    recurrenceEditTextView.setOnClickListener(null);
    recurrenceEditTextView = null;
    addressTextView.setOnClickListener(null);
    addressTextView = null;
    isVipContainerView.setOnClickListener(null);
    isVipContainerView = null;
    returnsAloneContainerView.setOnClickListener(null);
    returnsAloneContainerView = null;
    bookSubmitButtonView.setOnClickListener(null);
    bookSubmitButtonView = null;
  }
}

/*
 * Connects SubscriptionFragment to its layout. The button_cancel view is looked up once and used
 * twice: it is cast into mCancel and given a debouncing click listener that calls onCancel. Then
 * the text views description, sub_description and date fill mDescription, mSubDescription and
 * mDate. unbind() nulls all four fields and removes the button's listener. It reaches the button
 * through buttonCancelView rather than mCancel, because mCancel has already been nulled by then.
 */
package com.allevex.android.ui.subscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

/**
 * ButterKnife binding for SubscriptionFragment: the plan texts and the cancel/subscribe button,
 * whose click runs onCancel.
 */
public class SubscriptionFragment_ViewBinding implements Unbinder {
  private SubscriptionFragment target;

  private View buttonCancelView;

  @UiThread
  public SubscriptionFragment_ViewBinding(final SubscriptionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mCancel' and method 'onCancel'");
    // castView throws if the view found is not a Button; the lookup above has already thrown if
    // the id is missing.
    target.mCancel = Utils.castView(view, R.id.button_cancel, "field 'mCancel'", Button.class);
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mSubDescription = Utils.findRequiredViewAsType(source, R.id.sub_description, "field 'mSubDescription'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mDescription = null;
    target.mSubDescription = null;
    target.mDate = null;

    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
  }
}

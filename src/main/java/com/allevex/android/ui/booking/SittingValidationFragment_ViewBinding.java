/*
 * Connects SittingValidationFragment to the views of its inflated layout. The constructor looks up
 * each required view in the source view and stores the typed ones in the fragment's fields. It
 * attaches click listeners, plus one text watcher on the end hour view, all of which call the
 * fragment's handler methods. It keeps every view it put a listener on, so unbind can later remove
 * those listeners and null the fragment's view fields; a second unbind throws.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.github.ornolfr.ratingview.RatingView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SittingValidationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SittingValidationFragment target;

  /**
   * Each view field keeps the view a listener was attached to, so unbind can detach it.
   */
  private View view2131755389;

  private View view2131755391;

  private View view2131755393;

  /**
   * Kept so unbind can remove this exact watcher instance from the end hour view.
   */
  private TextWatcher view2131755393TextWatcher;

  private View view2131755394;

  private View view2131755395;

  private View view2131755396;

  private View view2131755397;

  private View view2131755398;

  @UiThread
  public SittingValidationFragment_ViewBinding(final SittingValidationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing from the layout or has another type;
    // the quoted text names the binding in that error.
    target.mFullNameSitter = Utils.findRequiredViewAsType(source, R.id.full_name_sitter, "field 'mFullNameSitter'", TextView.class);
    target.mRatingViewSitter = Utils.findRequiredViewAsType(source, R.id.rating_view_sitter, "field 'mRatingViewSitter'", RatingView.class);
    target.mPriceHour = Utils.findRequiredViewAsType(source, R.id.price_hour, "field 'mPriceHour'", TextView.class);
    // One lookup serves both the field and its click handler; the view is cast separately and also
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.date, "field 'mDate' and method 'onDateClicked'");
    target.mDate = Utils.castView(view, R.id.date, "field 'mDate'", EditText.class);
    view2131755389 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so rapid
    // repeated taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_hour, "field 'mStartHour' and method 'onStartHourClicked'");
    target.mStartHour = Utils.castView(view, R.id.start_hour, "field 'mStartHour'", EditText.class);
    view2131755391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartHourClicked();
      }
    });
    // The end hour view carries three bindings: the field, a click handler and a text watcher.
    view = Utils.findRequiredView(source, R.id.end_hour, "field 'mEndHour', method 'onEndHourClicked', and method 'onChangeEndHour'");
    target.mEndHour = Utils.castView(view, R.id.end_hour, "field 'mEndHour'", EditText.class);
    view2131755393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndHourClicked();
      }
    });
    // Only afterTextChanged forwards, passing the Editable to onChangeEndHour; the other two
    // callbacks are empty.
    view2131755393TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onChangeEndHour(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131755393TextWatcher);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", EditText.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view_picture, "field 'mImageView'", CircleImageView.class);
    // The plus, minus, payment and cancel buttons are bound only for clicks, with no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.plus, "method 'onPlus'");
    view2131755394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.minus, "method 'onMinus'");
    view2131755395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_card, "method 'onPaymentCard'");
    view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_cash, "method 'onPaymentCash'");
    view2131755397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.bbsitting_cancel, "method 'onBBsittingCancel'");
    view2131755398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBBsittingCancel();
      }
    });
  }

  /**
   * Must be called at most once; it clears the fragment's view fields and detaches every listener
   * this binding added.
   */
  @Override
  @CallSuper
  public void unbind() {
    SittingValidationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the exception above.
    this.target = null;

    target.mFullNameSitter = null;
    target.mRatingViewSitter = null;
    target.mPriceHour = null;
    target.mDate = null;
    target.mStartHour = null;
    target.mEndHour = null;
    target.mPrice = null;
    target.mImageView = null;

    view2131755389.setOnClickListener(null);
    view2131755389 = null;
    view2131755391.setOnClickListener(null);
    view2131755391 = null;
    // Both the click listener and the text watcher come off the end hour view.
    view2131755393.setOnClickListener(null);
    ((TextView) view2131755393).removeTextChangedListener(view2131755393TextWatcher);
    view2131755393TextWatcher = null;
    view2131755393 = null;
    view2131755394.setOnClickListener(null);
    view2131755394 = null;
    view2131755395.setOnClickListener(null);
    view2131755395 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;
    view2131755397.setOnClickListener(null);
    view2131755397 = null;
    view2131755398.setOnClickListener(null);
    view2131755398 = null;
  }
}

/*
 * Binds the views of SubscriptionSelectedFragment with ButterKnife. The constructor finds each
 * required view in the inflated layout, assigns it to the fragment's field, and attaches watchers
 * and click listeners that forward to the fragment's handlers. It keeps the view and watcher
 * references so that unbind can detach exactly what it attached and then null the fragment's
 * fields. unbind works once per binding; a second call throws.
 */
package com.allevex.android.ui.subscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SubscriptionSelectedFragment_ViewBinding implements Unbinder {
  private SubscriptionSelectedFragment target;

  /**
   * Kept only so that unbind can remove the same watcher and listener objects from the same views.
   */
  private View cardNumberView;
  private TextWatcher cardNumberWatcher;
  private View cardDateView;
  private TextWatcher cardDateWatcher;
  private View cardCvcView;
  private TextWatcher cardCvcWatcher;
  private View validateView;
  private View scanView;

  @UiThread
  public SubscriptionSelectedFragment_ViewBinding(final SubscriptionSelectedFragment target,
      View source) {
    this.target = target;

    View view;
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mSubDescription = Utils.findRequiredViewAsType(source, R.id.sub_description, "field 'mSubDescription'", TextView.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'mCardName'", EditText.class);
    // One lookup serves two uses: the fragment's field and the text watcher.
    view = Utils.findRequiredView(source, R.id.card_number, "field 'mCardNumber' and method 'onCardNumberTextChanged'");
    target.mCardNumber = Utils.castView(view, R.id.card_number, "field 'mCardNumber'", EditText.class);
    cardNumberView = view;
    // Only afterTextChanged forwards. The fragment's handlers edit the Editable, and TextWatcher
    // allows further changes at that stage.
    cardNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardNumberTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(cardNumberWatcher);
    view = Utils.findRequiredView(source, R.id.card_date, "field 'mCardDate' and method 'onCardDateTextChanged'");
    target.mCardDate = Utils.castView(view, R.id.card_date, "field 'mCardDate'", EditText.class);
    cardDateView = view;
    cardDateWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardDateTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(cardDateWatcher);
    view = Utils.findRequiredView(source, R.id.card_cvc, "field 'mCardCVC' and method 'onCardCVCTextChanged'");
    target.mCardCVC = Utils.castView(view, R.id.card_cvc, "field 'mCardCVC'", EditText.class);
    cardCvcView = view;
    cardCvcWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardCVCTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(cardCvcWatcher);
    target.mCheckCGU = Utils.findRequiredViewAsType(source, R.id.checkbox_mango_cgu, "field 'mCheckCGU'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.button_validate, "method 'onValidateChoice'");
    validateView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive within a short window, so a
    // quick double tap calls onValidateChoice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateChoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_card, "method 'onScanClicked'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionSelectedFragment target = this.target;
    // target is cleared before anything else, so a second unbind fails at this check instead of
    // reaching the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment holds no references to the destroyed views, and any later read of
    // these fields gets null.
    target.mDescription = null;
    target.mSubDescription = null;
    target.mCardName = null;
    target.mCardNumber = null;
    target.mCardDate = null;
    target.mCardCVC = null;
    target.mCheckCGU = null;

    ((TextView) cardNumberView).removeTextChangedListener(cardNumberWatcher);
    cardNumberWatcher = null;
    cardNumberView = null;
    ((TextView) cardDateView).removeTextChangedListener(cardDateWatcher);
    cardDateWatcher = null;
    cardDateView = null;
    ((TextView) cardCvcView).removeTextChangedListener(cardCvcWatcher);
    cardCvcWatcher = null;
    cardCvcView = null;
    validateView.setOnClickListener(null);
    validateView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}

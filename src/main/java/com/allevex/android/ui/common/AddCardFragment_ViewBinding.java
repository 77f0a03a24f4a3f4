/*
 * Binds the views of an AddCardFragment from a source view and routes their events to the
 * fragment. The constructor looks up each required view by id and stores it in the fragment's
 * fields. It adds text watchers on the card number, date and CVC fields and debounced click
 * listeners on the validate and scan views. Each view that gets a listener is kept here together
 * with that listener, so unbind can detach exactly what was added. Expect one constructor call per
 * view hierarchy, then a single unbind; a second unbind throws.
 */
package com.allevex.android.ui.common;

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

public class AddCardFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private AddCardFragment target;

  /**
   * The view is kept next to its watcher because removeTextChangedListener must receive the same
   * watcher instance that was added.
   */
  private View cardNumberView;
  private TextWatcher cardNumberTextWatcher;

  private View cardDateView;
  private TextWatcher cardDateTextWatcher;

  private View cardCvcView;
  private TextWatcher cardCvcTextWatcher;

  private View validateButtonView;
  private View scanCardView;

  @UiThread
  public AddCardFragment_ViewBinding(final AddCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'mCardName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_number, "field 'mCardNumber' and method 'onCardNumberTextChanged'");
    target.mCardNumber = Utils.castView(view, R.id.card_number, "field 'mCardNumber'", EditText.class);
    cardNumberView = view;
    // Only afterTextChanged forwards to the fragment, so its handler receives the final Editable
    // after each edit; the other two callbacks do nothing.
    cardNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCardNumberTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(cardNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.card_date, "field 'mCardDate' and method 'onCardDateTextChanged'");
    target.mCardDate = Utils.castView(view, R.id.card_date, "field 'mCardDate'", EditText.class);
    cardDateView = view;
    cardDateTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCardDateTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(cardDateTextWatcher);
    view = Utils.findRequiredView(source, R.id.card_cvc, "field 'mCardCVC' and method 'onCardCVCTextChanged'");
    target.mCardCVC = Utils.castView(view, R.id.card_cvc, "field 'mCardCVC'", EditText.class);
    cardCvcView = view;
    cardCvcTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onCardCVCTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(cardCvcTextWatcher);
    target.mCheckCGU = Utils.findRequiredViewAsType(source, R.id.checkbox_mango_cgu, "field 'mCheckCGU'", CheckBox.class);
    // No fragment field receives this view; it is held only so unbind can clear its click
    // listener.
    view = Utils.findRequiredView(source, R.id.button_validate, "method 'onValidateChoice'");
    validateButtonView = view;
    // The debouncing listener ignores a rapid second tap instead of calling onValidateChoice
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateChoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_card, "method 'onScanClicked'");
    scanCardView = view;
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
    AddCardFragment target = this.target;
    // A second call finds null here and fails before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the hierarchy be released while the fragment lives
    // on; after this, each watcher is removed from the view it was added to.
    target.mCardName = null;
    target.mCardNumber = null;
    target.mCardDate = null;
    target.mCardCVC = null;
    target.mCheckCGU = null;

    ((TextView) cardNumberView).removeTextChangedListener(cardNumberTextWatcher);
    cardNumberTextWatcher = null;
    cardNumberView = null;
    ((TextView) cardDateView).removeTextChangedListener(cardDateTextWatcher);
    cardDateTextWatcher = null;
    cardDateView = null;
    ((TextView) cardCvcView).removeTextChangedListener(cardCvcTextWatcher);
    cardCvcTextWatcher = null;
    cardCvcView = null;

    // The anonymous listeners capture target, so clearing them stops later clicks from reaching
    // the unbound fragment.
    validateButtonView.setOnClickListener(null);
    validateButtonView = null;
    scanCardView.setOnClickListener(null);
    scanCardView = null;
  }
}

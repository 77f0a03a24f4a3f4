/*
 * Connects an IbanFragment to its inflated view: the constructor fills mIban and sends debounced
 * save-button taps to OnSave, and unbind clears both. Unbind may run only once; a second call
 * throws because target is already null.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class IbanFragment_ViewBinding implements Unbinder {
  private IbanFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View buttonSaveView;

  @UiThread
  public IbanFragment_ViewBinding(final IbanFragment target, View source) {
    this.target = target;

    View view;
    target.mIban = Utils.findRequiredViewAsType(source, R.id.iban, "field 'mIban'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_save, "method 'OnSave'");
    buttonSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IbanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIban = null;

    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
  }
}

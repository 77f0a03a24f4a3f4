/*
 * Binds the language fragment's container field to the view with id language_container, throwing
 * at bind time if that view is missing or not a LinearLayout; unbind nulls the field, and a second
 * unbind throws because target is already cleared.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class OthersLanguagesFragment_ViewBinding implements Unbinder {
  private OthersLanguagesFragment target;

  @UiThread
  public OthersLanguagesFragment_ViewBinding(OthersLanguagesFragment target, View source) {
    this.target = target;

    target.mLanguageContainer = Utils.findRequiredViewAsType(source, R.id.language_container, "field 'mLanguageContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersLanguagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageContainer = null;
  }
}

/*
 * Connects AddAddressFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's field, and attaches click listeners that call
 * OnCountryClicked and onAddAddressClicked. unbind reverses all of this.
 */
package com.allevex.android.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
  private AddAddressFragment target;

  /**
   * The country field and the add button are kept in view2131755205 and view2131755201 so unbind
   * can remove their listeners.
   */
  private View view2131755205;

  private View view2131755201;

  @UiThread
  public AddAddressFragment_ViewBinding(final AddAddressFragment target, View source) {
    this.target = target;

    View view;
    target.mStreet = Utils.findRequiredViewAsType(source, R.id.edit_text_street, "field 'mStreet'", EditText.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.edit_text_city, "field 'mCity'", EditText.class);
    target.mZipCode = Utils.findRequiredViewAsType(source, R.id.edit_text_zipcode, "field 'mZipCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_text_country, "field 'mCountry' and method 'OnCountryClicked'");
    target.mCountry = Utils.castView(view, R.id.edit_text_country, "field 'mCountry'", EditText.class);
    view2131755205 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding them to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCountryClicked();
      }
    });
    target.mInformations = Utils.findRequiredViewAsType(source, R.id.informations, "field 'mInformations'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_add_address, "method 'onAddAddressClicked'");
    view2131755201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressFragment target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the fragment and its old
    // views.
    target.mStreet = null;
    target.mCity = null;
    target.mZipCode = null;
    target.mCountry = null;
    target.mInformations = null;

    view2131755205.setOnClickListener(null);
    view2131755205 = null;
    view2131755201.setOnClickListener(null);
    view2131755201 = null;
  }
}

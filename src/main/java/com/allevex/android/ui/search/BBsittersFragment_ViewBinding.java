/*
 * Wires a BBsittersFragment to its inflated layout. The constructor puts three views into the
 * fragment's fields and routes editor actions, text edits and two button clicks to the fragment's
 * handlers. It keeps each view that carries a listener so unbind can detach it. unbind then nulls
 * the fragment's fields and listeners so the views stop calling into the fragment.
 */
package com.allevex.android.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class BBsittersFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private BBsittersFragment target;

  private View searchView;

  private TextWatcher searchTextWatcher;

  private View changeAddressView;

  private View sendReserveView;

  @UiThread
  public BBsittersFragment_ViewBinding(final BBsittersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted text names the field in that error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.sitter_recyclerview, "field 'mList'", RecyclerView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.search_bbsitters, "field 'mSearchTextView', method 'onSearch', and method 'onSearchTextChanged'");
    target.mSearchTextView = Utils.castView(view, R.id.search_bbsitters, "field 'mSearchTextView'", EditText.class);
    searchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The editor action id is passed to onSearch, and its return value tells the TextView
        // whether the action was consumed.
        return target.onSearch(p1);
      }
    });
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Runs after every change to the field's text, including changes made in code, so
        // onSearchTextChanged sees the final content.
        target.onSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.change_address, "method 'OnChangeAddressClicked'");
    changeAddressView = view;
    // DebouncingOnClickListener lets only one click through per burst of quick taps, so the
    // handler runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnChangeAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send_reserve, "method 'OnSendReserveClicked'");
    sendReserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSendReserveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BBsittersFragment target = this.target;
    // A second call to unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mAddress = null;
    target.mSearchTextView = null;

    ((TextView) searchView).setOnEditorActionListener(null);
    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView = null;

    changeAddressView.setOnClickListener(null);
    changeAddressView = null;
    sendReserveView.setOnClickListener(null);
    sendReserveView = null;
  }
}

/*
 * Connects SearchFavouriteFragment's search field, add button and list to its fields. Each text
 * change goes to onSearchFavouriteChanged and each debounced button tap to onAddFavouriteClicked.
 * The text watcher and both views that carry listeners are kept so unbind can detach them. unbind
 * works once and throws if called again.
 */
package com.allevex.android.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SearchFavouriteFragment_ViewBinding implements Unbinder {
  private SearchFavouriteFragment target;

  private View searchView;

  private TextWatcher searchTextWatcher;

  private View addFavouriteView;

  @UiThread
  public SearchFavouriteFragment_ViewBinding(final SearchFavouriteFragment target, View source) {
    this.target = target;

    // The search field is looked up once as a plain View and then cast, so the same view serves as
    // the field and carries the text watcher.
    View view = Utils.findRequiredView(source, R.id.search_favourite, "field 'mSearchFavourite' and method 'onSearchFavouriteChanged'");
    target.mSearchFavourite = Utils.castView(view, R.id.search_favourite, "field 'mSearchFavourite'", EditText.class);
    searchView = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only the after-change callback does anything; the other two are empty, so each edit
        // calls the fragment exactly once.
        target.onSearchFavouriteChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.button_add_favourite, "field 'mAddFavourite' and method 'onAddFavouriteClicked'");
    target.mAddFavourite = Utils.castView(view, R.id.button_add_favourite, "field 'mAddFavourite'", Button.class);
    addFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFavouriteClicked();
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.favourite_recyclerview, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFavouriteFragment target = this.target;
    // Stops a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchFavourite = null;
    target.mAddFavourite = null;
    target.mList = null;

    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView = null;

    addFavouriteView.setOnClickListener(null);
    addFavouriteView = null;
  }
}

/*
 * Connects three tappable blocks in SearchFragment's layout to three of its handler methods
 * through debounced click listeners; no fields of the fragment are bound.
 */
package com.allevex.android.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Used only as a bound or unbound flag in unbind. No fragment fields are assigned, and the
   * listeners hold the constructor's parameter instead.
   */
  private SearchFragment target;

  private View favoriteButtonView;

  private View bookButtonView;

  private View bbsittersButtonView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // The quoted text names the handler in the exception thrown when the layout lacks this id.
    View view = Utils.findRequiredView(source, R.id.search_block_favorite, "method 'onFavoriteButtonClicked'");
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_block_book, "method 'onBookButtonClicked'");
    bookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_block_bbsitters, "method 'onBBsittersButtonClicked'");
    bbsittersButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBBsittersButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No local copy is needed because there are no fragment fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener releases the anonymous class that holds the fragment.
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;
    bookButtonView.setOnClickListener(null);
    bookButtonView = null;
    bbsittersButtonView.setOnClickListener(null);
    bbsittersButtonView = null;
  }
}

/*
 * Binds FavouriteFragment's two state layouts and its list into the fragment's fields, and
 * connects three buttons to its click handlers. Each button is kept so unbind can remove its
 * listener. unbind releases everything once, and a second call throws.
 */
package com.allevex.android.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class FavouriteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind copies it to a local before nulling it, so
   * the fragment's fields can still be reset.
   */
  private FavouriteFragment target;

  private View sendReserveView;

  private View searchFavouriteView;

  private View emptySearchFavouriteView;

  @UiThread
  public FavouriteFragment_ViewBinding(final FavouriteFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the layout lacks the id or the view is not a
    // RelativeLayout.
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", RelativeLayout.class);
    target.mNotEmpty = Utils.findRequiredViewAsType(source, R.id.not_empty, "field 'mNotEmpty'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.sitter_recyclerview, "field 'mList'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.button_send_reserve, "method 'OnSendReserveClicked'");
    sendReserveView = view;
    // Debounced, so a burst of quick taps reaches OnSendReserveClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSendReserveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_search_favourite, "method 'onSearchFavourite'");
    searchFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchFavourite();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_empty_favourite, "method 'onEmptySearchFavourite'");
    emptySearchFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptySearchFavourite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty = null;
    target.mNotEmpty = null;
    target.mList = null;

    // Clearing the listeners makes the views drop the anonymous listeners, which hold the
    // fragment.
    sendReserveView.setOnClickListener(null);
    sendReserveView = null;
    searchFavouriteView.setOnClickListener(null);
    searchFavouriteView = null;
    emptySearchFavouriteView.setOnClickListener(null);
    emptySearchFavouriteView = null;
  }
}

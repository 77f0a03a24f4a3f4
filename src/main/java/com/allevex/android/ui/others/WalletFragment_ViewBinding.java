/*
 * Binds WalletFragment to its layout: it assigns the date and funds text views and routes clicks
 * on the rib and history views to OnRibClicked and onHistory. The clicked views are kept in two
 * fields so that unbind can remove their listeners and drop every reference. A second unbind
 * throws.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * Held only so that unbind can detach the rib view's listener; the next field does the same for
   * the history view.
   */
  private View view2131755426;

  private View view2131755425;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mFunds = Utils.findRequiredViewAsType(source, R.id.funds, "field 'mFunds'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rib, "method 'OnRibClicked'");
    view2131755426 = view;
    // doClick forwards straight to the fragment method and ignores the view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnRibClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'onHistory'");
    view2131755425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mFunds = null;

    // Listeners are removed as well as fields nulled, because each anonymous listener captures
    // target and would otherwise keep the fragment reachable from its view.
    view2131755426.setOnClickListener(null);
    view2131755426 = null;
    view2131755425.setOnClickListener(null);
    view2131755425 = null;
  }
}

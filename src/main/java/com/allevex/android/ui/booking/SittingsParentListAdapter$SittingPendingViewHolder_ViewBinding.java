/*
 * Fills the pending-row holder's date, time, address, description, candidate and returns-alone
 * fields from a row view, and routes taps on the row to onSelect; unbind reverses both. Every
 * lookup is required, so the row layout must contain each id used here or binding throws.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.allevex.android.ui.booking.SittingsParentListAdapter.SittingPendingViewHolder;

public class SittingsParentListAdapter$SittingPendingViewHolder_ViewBinding implements Unbinder {
  private SittingPendingViewHolder target;

  private View view2131755456;

  @UiThread
  public SittingsParentListAdapter$SittingPendingViewHolder_ViewBinding(
      final SittingPendingViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'mTextViewAddress'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.item_description, "field 'mTextViewDescription'", TextView.class);
    // The candidate block is fetched as a plain View, so no type check applies to it.
    target.mViewCandidat = Utils.findRequiredView(source, R.id.item_candidat_block, "field 'mViewCandidat'");
    target.mTextViewCandidat = Utils.findRequiredViewAsType(source, R.id.item_candidat, "field 'mTextViewCandidat'", TextView.class);
    target.mTextViewReturnsAlone = Utils.findRequiredViewAsType(source, R.id.item_retunrs_alone, "field 'mTextViewReturnsAlone'", TextView.class);
    // The row tap reaches onSelect through a debouncing listener, which collapses quick repeats.
    view = Utils.findRequiredView(source, R.id.item, "method 'onSelect'");
    view2131755456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SittingPendingViewHolder target = this.target;
    // Only one unbind works per binding; a second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewDate = null;
    target.mTextViewTime = null;
    target.mTextViewAddress = null;
    target.mTextViewDescription = null;
    target.mViewCandidat = null;
    target.mTextViewCandidat = null;
    target.mTextViewReturnsAlone = null;

    // No null check is needed, because the required lookup guarantees this view.
    view2131755456.setOnClickListener(null);
    view2131755456 = null;
  }
}

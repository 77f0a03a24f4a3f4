/*
 * Binds the fragment's layout views into its @BindView fields and routes taps on the three tab
 * buttons to the matching handlers. The constructor does every lookup at once and keeps the button
 * views so that unbind can detach their listeners. unbind then sets every bound field to null, so
 * the fragment no longer holds the old view tree.
 */
package com.allevex.android.ui.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

public class SittingsConfirmedSitterFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the binding has already been
   * released.
   */
  private SittingsConfirmedSitterFragment target;

  /**
   * Kept only so that unbind can remove the click listeners from the same button views.
   */
  private View viewOngoing;
  private View viewConfirmed;
  private View viewFinished;

  @UiThread
  public SittingsConfirmedSitterFragment_ViewBinding(final SittingsConfirmedSitterFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mListConfirmed = Utils.findRequiredViewAsType(source, R.id.sitting_confirmed_recyclerview, "field 'mListConfirmed'", RecyclerView.class);
    target.mListOngoing = Utils.findRequiredViewAsType(source, R.id.sitting_ongoing_recyclerview, "field 'mListOngoing'", RecyclerView.class);
    target.mSwipeRefreshLayoutConfirmed = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_confirmed, "field 'mSwipeRefreshLayoutConfirmed'", SwipeRefreshLayout.class);
    target.mSwipeRefreshLayoutOngoing = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_ongoing, "field 'mSwipeRefreshLayoutOngoing'", SwipeRefreshLayout.class);
    target.mListFinished = Utils.findRequiredViewAsType(source, R.id.sitting_finished_recyclerview, "field 'mListFinished'", RecyclerView.class);
    target.mSwipeRefreshLayoutFinished = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_finished, "field 'mSwipeRefreshLayoutFinished'", SwipeRefreshLayout.class);
    // Each button is looked up once as a plain View, cast into its field, then reused for the
    // click listener, so a single lookup serves both the field and the handler.
    view = Utils.findRequiredView(source, R.id.button_ongoing, "field 'mButtonOngoing' and method 'onOngoingClicked'");
    target.mButtonOngoing = Utils.castView(view, R.id.button_ongoing, "field 'mButtonOngoing'", Button.class);
    viewOngoing = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap does not fire two tab reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked View is a Button, the type the handler declares, and
        // throws otherwise.
        target.onOngoingClicked(Utils.<Button>castParam(p0, "doClick", 0, "onOngoingClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirmed, "field 'mButtonConfirmed' and method 'onConfirmedClicked'");
    target.mButtonConfirmed = Utils.castView(view, R.id.button_confirmed, "field 'mButtonConfirmed'", Button.class);
    viewConfirmed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmedClicked(Utils.<Button>castParam(p0, "doClick", 0, "onConfirmedClicked", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_finished, "field 'mButtonFinished' and method 'onFinishedClicked'");
    target.mButtonFinished = Utils.castView(view, R.id.button_finished, "field 'mButtonFinished'", Button.class);
    viewFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishedClicked(Utils.<Button>castParam(p0, "doClick", 0, "onFinishedClicked", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SittingsConfirmedSitterFragment target = this.target;
    // A second unbind fails fast; clearing target right after the check makes every later call hit
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListConfirmed = null;
    target.mListOngoing = null;
    target.mSwipeRefreshLayoutConfirmed = null;
    target.mSwipeRefreshLayoutOngoing = null;
    target.mListFinished = null;
    target.mSwipeRefreshLayoutFinished = null;
    target.mButtonOngoing = null;
    target.mButtonConfirmed = null;
    target.mButtonFinished = null;

    // Listeners are removed from the stored views so the buttons can no longer call into the
    // fragment's handlers.
    viewOngoing.setOnClickListener(null);
    viewOngoing = null;
    viewConfirmed.setOnClickListener(null);
    viewConfirmed = null;
    viewFinished.setOnClickListener(null);
    viewFinished = null;
  }
}

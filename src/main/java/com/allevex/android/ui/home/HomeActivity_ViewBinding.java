/*
 * Binds HomeActivity's main chrome: the content frame, the toolbar, the back arrow, the title
 * text, the loader view and, if the layout has one, the bottom navigation bar. Each view is
 * written straight into the activity's fields. The one-argument constructor searches the window's
 * decor view, so it can only find these ids after the layout has been set. unbind() nulls all six
 * fields once; there are no listeners to detach.
 */
package com.allevex.android.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevex.android.R;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // This lookup is optional: a layout without bottom_navigation leaves mBottomNavigation null
    // instead of throwing, so any code that uses that field must check it for null.
    target.mBottomNavigation = Utils.findOptionalViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigation'", AHBottomNavigation.class);
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The loader is stored as a plain View, so any view type works for it.
    target.mLoader = Utils.findRequiredView(source, R.id.main_loader, "field 'mLoader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mToolbar = null;
    target.mBottomNavigation = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mLoader = null;
  }
}

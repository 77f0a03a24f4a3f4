/*
 * Wires ContactsFragment to its layout in three steps. The contact RecyclerView goes into mList,
 * the invite button's clicks go to onInvitationClicked, and the search field's IME actions and
 * text edits go to onEditorAction and onSearchTextChanged. Only afterTextChanged forwards to the
 * fragment; the other two TextWatcher callbacks do nothing. The invite view, the search view and
 * the watcher are kept in fields because detaching needs the same objects:
 * removeTextChangedListener removes only the watcher instance that was added.
 */
package com.allevex.android.ui.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

/**
 * Binds ContactsFragment's list, its invite button and its search field; unbind() reverses every
 * step and may run only once per instance.
 */
public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  private View inviteView;

  private View searchView;

  private TextWatcher searchTextWatcher;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    target.mList = Utils.findRequiredViewAsType(source, R.id.contact_recyclerview, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onInvitationClicked'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvitationClicked();
      }
    });
    // One lookup serves both listeners, so this id must resolve to a TextView.
    view = Utils.findRequiredView(source, R.id.contact_search_view, "method 'onEditorAction' and method 'onSearchTextChanged'");
    searchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The TextView argument is dropped and only the action id and key event are passed on. The
        // boolean returned tells the TextView whether the action was consumed.
        return target.onEditorAction(p1, p2);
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
        // Runs after every edit with the field's full current text, so the fragment sees the
        // result of each keystroke.
        target.onSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
    ((TextView) searchView).setOnEditorActionListener(null);
    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    // The watcher is removed before its reference is cleared, because the removal needs that exact
    // object.
    searchTextWatcher = null;
    searchView = null;
  }
}

/*
 * Wires the sitter profile fragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the fragment's fields and attaches click listeners that call the fragment's
 * handlers; unbind later clears all of it. The constructor runs on the UI thread once per view
 * hierarchy, and unbind may be called only once after it. The private view fields exist only so
 * unbind can reach the clickable views again and detach their listeners.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileSitterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound: set in the constructor and nulled by unbind, so a null value means the
   * bindings were already cleared.
   */
  private MyProfileSitterFragment target;

  /**
   * Each of these seven fields holds a view that was given a click listener, so that unbind can
   * remove that listener later.
   */
  private View mBirthdayView;

  private View mNationalityView;

  private View mMainLanguageView;

  private View mServicesView;

  private View mOthersLanguagesView;

  private View mAvatarView;

  /**
   * Only reference to the add_address view, because the fragment has no field for it and the view
   * is bound for its click alone.
   */
  private View mAddAddressView;

  @UiThread
  public MyProfileSitterFragment_ViewBinding(final MyProfileSitterFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's lookup throws, with the quoted description in its message, when the id is
    // missing from the layout or the view has another type, so a layout mismatch shows up at bind
    // time.
    target.mLastname = Utils.findRequiredViewAsType(source, R.id.edit_text_lastname, "field 'mLastname'", EditText.class);
    target.mFirstname = Utils.findRequiredViewAsType(source, R.id.edit_text_firstname, "field 'mFirstname'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'mEmail'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'mPhone'", EditText.class);
    // Clickable views are looked up once as a plain View and then cast for the field, so the same
    // instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_text_birthday, "field 'mBirthday' and method 'OnBirthdayClicked'");
    target.mBirthday = Utils.castView(view, R.id.edit_text_birthday, "field 'mBirthday'", EditText.class);
    mBirthdayView = view;
    // The debouncing listener drops rapid repeat clicks; the anonymous class captures target,
    // which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBirthdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_nationality, "field 'mNationality' and method 'OnNationalityClicked'");
    target.mNationality = Utils.castView(view, R.id.edit_text_nationality, "field 'mNationality'", EditText.class);
    mNationalityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNationalityClicked();
      }
    });
    target.mMainAddress = Utils.findRequiredViewAsType(source, R.id.edit_text_main_address, "field 'mMainAddress'", EditText.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.edit_text_price, "field 'mPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_text_main_language, "field 'mMainLanguage' and method 'OnMainLanguageClicked'");
    target.mMainLanguage = Utils.castView(view, R.id.edit_text_main_language, "field 'mMainLanguage'", EditText.class);
    mMainLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMainLanguageClicked();
      }
    });
    target.mMyLanguages = Utils.findRequiredViewAsType(source, R.id.my_languages, "field 'mMyLanguages'", TextView.class);
    target.mMyServices = Utils.findRequiredViewAsType(source, R.id.my_services, "field 'mMyServices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_text_services, "field 'mHintServices' and method 'OnServicesClicked'");
    target.mHintServices = Utils.castView(view, R.id.edit_text_services, "field 'mHintServices'", EditText.class);
    mServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnServicesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_others_languages, "field 'mHintLanguages' and method 'OnOthersLanguagesClicked'");
    target.mHintLanguages = Utils.castView(view, R.id.edit_text_others_languages, "field 'mHintLanguages'", EditText.class);
    mOthersLanguagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnOthersLanguagesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'OnChangeAvatar'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    mAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnChangeAvatar();
      }
    });
    // The description names only the method because this view is bound for its click, with no
    // field on the fragment.
    view = Utils.findRequiredView(source, R.id.add_address, "method 'onAddressClicked'");
    mAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileSitterFragment target = this.target;
    // A second call throws here, because the first one already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so the check above rejects every later call.
    this.target = null;

    // Dropping the fragment's references lets the views be freed while the fragment lives on, and
    // any access after unbind sees null.
    target.mLastname = null;
    target.mFirstname = null;
    target.mEmail = null;
    target.mPhone = null;
    target.mBirthday = null;
    target.mNationality = null;
    target.mMainAddress = null;
    target.mPrice = null;
    target.mMainLanguage = null;
    target.mMyLanguages = null;
    target.mMyServices = null;
    target.mHintServices = null;
    target.mHintLanguages = null;
    target.mAvatar = null;

    // Removing each listener releases the captured target before the stored view is dropped; these
    // fields are non-null here because the constructor either assigns all of them or throws.
    mBirthdayView.setOnClickListener(null);
    mBirthdayView = null;
    mNationalityView.setOnClickListener(null);
    mNationalityView = null;
    mMainLanguageView.setOnClickListener(null);
    mMainLanguageView = null;
    mServicesView.setOnClickListener(null);
    mServicesView = null;
    mOthersLanguagesView.setOnClickListener(null);
    mOthersLanguagesView = null;
    mAvatarView.setOnClickListener(null);
    mAvatarView = null;
    mAddAddressView.setOnClickListener(null);
    mAddAddressView = null;
  }
}

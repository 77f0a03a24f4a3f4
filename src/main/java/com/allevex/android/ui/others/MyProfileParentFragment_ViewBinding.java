/*
 * Connects a MyProfileParentFragment to its inflated view: the constructor assigns the fragment's
 * view fields by id and attaches debounced click listeners that call its handlers, and unbind
 * undoes both. Views that have a handler are also stored in this object's own fields, because
 * unbind needs them to remove the listeners after the fragment's fields are nulled. Each required
 * lookup fails at bind time if its id is missing from the layout, and unbind may be called only
 * once.
 */
package com.allevex.android.ui.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileParentFragment_ViewBinding implements Unbinder {
  private MyProfileParentFragment target;

  /**
   * One field per clickable view. The add_address, add_child and promo code views have no field on
   * the fragment, so these fields are the only references to them.
   */
  private View birthdayView;

  private View nationalityView;

  private View subscriptionView;

  private View cardView;

  private View avatarView;

  private View addAddressView;

  private View addChildView;

  private View promoCodeView;

  @UiThread
  public MyProfileParentFragment_ViewBinding(final MyProfileParentFragment target, View source) {
    this.target = target;

    View view;
    target.mLastname = Utils.findRequiredViewAsType(source, R.id.edit_text_lastname, "field 'mLastname'", EditText.class);
    target.mFirstname = Utils.findRequiredViewAsType(source, R.id.edit_text_firstname, "field 'mFirstname'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'mEmail'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'mPhone'", EditText.class);
    // One lookup serves both purposes: after the EditText cast the view becomes the mBirthday
    // field, and it is also the click source for OnBirthdayClicked.
    view = Utils.findRequiredView(source, R.id.edit_text_birthday, "field 'mBirthday' and method 'OnBirthdayClicked'");
    target.mBirthday = Utils.castView(view, R.id.edit_text_birthday, "field 'mBirthday'", EditText.class);
    birthdayView = view;
    // The listener is debounced, so rapid repeated taps on the field produce a single
    // OnBirthdayClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnBirthdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_nationality, "field 'mNationality' and method 'OnNationalityClicked'");
    target.mNationality = Utils.castView(view, R.id.edit_text_nationality, "field 'mNationality'", EditText.class);
    nationalityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnNationalityClicked();
      }
    });
    target.mMainAddress = Utils.findRequiredViewAsType(source, R.id.edit_text_main_address, "field 'mMainAddress'", EditText.class);
    // The three opacity containers are plain fields with no click handling.
    target.mPaymentOpacity1 = Utils.findRequiredViewAsType(source, R.id.opacity_1, "field 'mPaymentOpacity1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_text_payment_subscription, "field 'mSubscription' and method 'OnSubscriptionClicked'");
    target.mSubscription = Utils.castView(view, R.id.edit_text_payment_subscription, "field 'mSubscription'", EditText.class);
    subscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnSubscriptionClicked();
      }
    });
    target.mPaymentOpacity2 = Utils.findRequiredViewAsType(source, R.id.opacity_2, "field 'mPaymentOpacity2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_text_payment_card, "field 'mCard' and method 'OnCardPaiement'");
    target.mCard = Utils.castView(view, R.id.edit_text_payment_card, "field 'mCard'", EditText.class);
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnCardPaiement();
      }
    });
    target.mPaymentOpacity3 = Utils.findRequiredViewAsType(source, R.id.opacity_3, "field 'mPaymentOpacity3'", LinearLayout.class);
    target.mContainerChildren = Utils.findRequiredViewAsType(source, R.id.container_children, "field 'mContainerChildren'", LinearLayout.class);
    // The avatar is cast to CircleImageView, so the layout must use that view type for R.id.avatar
    // or the cast fails here.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'OnChangeAvatar'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnChangeAvatar();
      }
    });
    // A click-only binding: the view is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.add_address, "method 'onAddressClicked'");
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_child, "method 'onAddChildClicked'");
    addChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddChildClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_promo_code, "method 'OnCouponClicked'");
    promoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnCouponClicked();
      }
    });
  }

  /**
   * target is copied to a local and this.target is nulled first, so a second call hits the null
   * check and throws instead of touching released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyProfileParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLastname = null;
    target.mFirstname = null;
    target.mEmail = null;
    target.mPhone = null;
    target.mBirthday = null;
    target.mNationality = null;
    target.mMainAddress = null;
    target.mPaymentOpacity1 = null;
    target.mSubscription = null;
    target.mPaymentOpacity2 = null;
    target.mCard = null;
    target.mPaymentOpacity3 = null;
    target.mContainerChildren = null;
    target.mAvatar = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment after unbind.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    nationalityView.setOnClickListener(null);
    nationalityView = null;
    subscriptionView.setOnClickListener(null);
    subscriptionView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    addChildView.setOnClickListener(null);
    addChildView = null;
    promoCodeView.setOnClickListener(null);
    promoCodeView = null;
  }
}

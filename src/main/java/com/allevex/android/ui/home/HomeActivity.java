/*
 * Base activity that shows one content fragment at a time in R.id.content and offers shared UI
 * services to it. Every swap or pop first hides the loader, the keyboard, the back arrow and the
 * toolbar menu; the incoming fragment restores what it needs in its own onResume, as HomeFragment
 * does. The toolbar back arrow and manageBackStack pop the stack or fall back to normal back
 * handling. It also offers validation toasts, date and time pickers, email, call and SMS intents,
 * and user access through the application. Logout wipes Realm and opens AccueilActivity.
 * Subclasses supply the type, the fragment position and the bottom navigation setup.
 */
package com.allevex.android.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.allevex.android.BBSitterApplication;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.realm.BBSitterRepository;
import com.allevex.android.realm.User;
import com.allevex.android.realm.UserSession;
import com.allevex.android.ui.accueil.AccueilActivity;
import com.allevex.android.ui.common.AlleVexActivity;
import com.allevex.android.ui.common.WebViewHomeFragment;
import com.allevex.android.ui.others.MyProfileParentFragment;
import com.allevex.android.ui.subscription.SubscriptionSelectedFragment;
import com.allevex.android.utils.PermissionUtils;
import com.allevex.android.utils.SharedPreferencesManager;
import com.allevex.android.utils.validator.exception.EmptyInputValidationException;
import com.allevex.android.utils.validator.exception.InvalidEmailInputValidationException;
import com.allevex.android.utils.validator.exception.TooLongInputValidationException;
import com.allevex.android.utils.validator.exception.TooShortInputValidationException;
import com.allevex.android.view.DatePickerFragment;
import com.allevex.android.view.TimePickerFragment;
import com.facebook.login.LoginManager;

import io.card.payment.CardIOActivity;
import io.realm.Realm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class HomeActivity extends AlleVexActivity {

    /**
     * Every content fragment is added under this one tag, so findFragmentByTag returns whichever
     * fragment replace put in last.
     */
    private static final String FRAGMENT_TAG = "current_fragment";
    private static final String DATE_PICKER = "datePicker";
    private static final String TIME_PICKER = "timePicker";

    @BindView(R.id.content)
    protected FrameLayout mContent;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Nullable because some layouts have no bottom navigation; showBottomNavigation and
     * hideBottomNavigation check for null before using it.
     */
    @Nullable
    @BindView(R.id.bottom_navigation)
    protected AHBottomNavigation mBottomNavigation;
    protected HomeBottomNavigationAdapter mBottomNavigationAdapter;

    @BindView(R.id.toolbar_back)
    protected ImageView mToolbarBack;

    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;

    @BindView(R.id.main_loader)
    protected View mLoader;

    private static final Logger log = LoggerFactory.getLogger(HomeActivity.class);

    /**
     * Uses mToolbar and mToolbarBack, so it has to run after the views are bound. The app name
     * stays as the title until a fragment sets its own in onResume.
     */
    protected void initToolBar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setToolbarTitle(getString(R.string.app_name));
        // The menu comes from getMenuResId, which is an empty menu unless a subclass overrides it.
        setToolBarMenu(getMenuResId());
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageBackStack();
            }
        });
    }

    /**
     * replace removes the previous fragment's view. With addToBackStack the entry is named by the
     * new fragment's simple class name, and a later pop brings the previous fragment back.
     */
    public void switchFragment(Fragment fragment, boolean addToBackStack, boolean transition) {
        hideLoader();
        closeKeyboard();
        // The toolbar is reset to its defaults; the new fragment turns the back arrow, menu and
        // bottom bar back on in its onResume.
        hideToolbarBackButton();
        clearToolBarMenu();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (transition)
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.content, fragment, FRAGMENT_TAG);
        if (addToBackStack)
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        // commit is not immediate: the transaction runs later on the main thread, and committing
        // after the activity state has been saved throws IllegalStateException.
        transaction.commit();
    }

    public void popFragmentBackStack() {
        hideLoader();
        closeKeyboard();
        hideToolbarBackButton();
        clearToolBarMenu();
        // popBackStack is also not immediate and does nothing on an empty stack, which is why
        // manageBackStack checks the count first.
        getSupportFragmentManager().popBackStack();
    }

    public void showToolbar() {
        if (mToolbar != null)
            mToolbar.setVisibility(View.VISIBLE);
    }

    public void hideToolbar() {
        if (mToolbar != null)
            mToolbar.setVisibility(View.GONE);
    }

    public void showToolbarBackButton() {
        if (mToolbarBack != null && mToolbarBack.getVisibility() != View.VISIBLE)
            mToolbarBack.setVisibility(View.VISIBLE);
    }

    public void clearToolBarMenu() {
        if (mToolbar != null)
            mToolbar.getMenu().clear();
    }

    public void showLoader() {
        if (mLoader != null && mLoader.getVisibility() != View.VISIBLE) {
            mLoader.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoader() {
        log.error("hide loader");
        if (mLoader != null && mLoader.getVisibility() != View.GONE)
            mLoader.setVisibility(View.GONE);
    }

    public void hideToolbarBackButton() {
        if (mToolbarBack != null && mToolbarBack.getVisibility() != View.GONE)
            mToolbarBack.setVisibility(View.GONE);
    }

    public void switchFragment(Fragment fragment) {
        switchFragment(fragment, false, false);
    }

    public void switchFragment(Fragment fragment, boolean addToBackStack) {
        switchFragment(fragment, addToBackStack, false);
    }

    /**
     * The keyboard is hidden through the focused view's window token; if no view has focus, the
     * keyboard is left as it is.
     */
    public void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void setToolbarTitle(String title) {
        if (mToolbarTitle != null)
            mToolbarTitle.setText(title);
    }

    public void setToolbarTitle(@StringRes int res) {
        if (mToolbarTitle != null)
            mToolbarTitle.setText(getString(res));
    }

    public void showBottomNavigation() {
        if (mBottomNavigation != null) {
            mBottomNavigation.setVisibility(View.VISIBLE);
            // The content gets bottom padding equal to the bar height so its lower part is not
            // covered by the bar; hideBottomNavigation sets the padding back to 0.
            addPaddingBottom(getResources().getDimensionPixelOffset(R.dimen.bottom_navigation_height));
        }
    }

    public void hideBottomNavigation() {
        if (mBottomNavigation != null) {
            mBottomNavigation.setVisibility(View.GONE);
            addPaddingBottom(0);
        }
    }

    public void addPaddingBottom(int paddingBottom) {
        // All four paddings are overwritten, so any left, top or right padding the layout gave
        // mContent is set to zero.
        mContent.setPadding(0, 0, 0, paddingBottom);
    }

    /**
     * A generic message naming the field is built first, then replaced by a rule-specific one for
     * each known exception type. The size exceptions pass the limit as a second format argument,
     * so the min-size template receives fieldName and getSize(). Any other exception keeps the
     * generic text.
     */
    public void displayValidationError(@StringRes int field, Exception e) {
        Resources res = getResources();
        String fieldName = res.getString(field);
        String message = String.format(res.getString(R.string.validation_rule_generic), fieldName);

        if (e instanceof EmptyInputValidationException)
            message = String.format(res.getString(R.string.validation_rule_not_empty), fieldName);
        else if (e instanceof TooShortInputValidationException)
            message = String.format(res.getString(R.string.validation_rule_min_size), fieldName, ((TooShortInputValidationException) e).getSize());
        else if (e instanceof TooLongInputValidationException)
            message = String.format(res.getString(R.string.validation_rule_max_size), fieldName, ((TooLongInputValidationException) e).getSize());
        else if (e instanceof InvalidEmailInputValidationException)
            message = String.format(res.getString(R.string.validation_rule_invalid_email), fieldName);

        shortToast(message);
    }

    public void shortToast(String message) {
        // A null message shows no toast.
        if (message != null)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void longToast(String message) {
        if (message != null)
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    public abstract int getCurrentFragmentPosition();

    public abstract int getType();

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract void initBottomNavigation();

    protected int getMenuResId() {
        return R.menu.empty_menu;
    }

    public void setToolBarMenu(@MenuRes int menu) {
        if (mToolbar != null)
            mToolbar.inflateMenu(menu);
    }

    /**
     * Pops back to and including the first entry, which empties the whole back stack in one call
     * and returns to the state before the first back-stacked transaction.
     */
    public void clearFragmentBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(0);
            manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * This is shared by the toolbar arrow and fragments: a stacked fragment is popped through
     * popFragmentBackStack, which also resets the toolbar; otherwise the superclass back handling
     * runs.
     */
    public void manageBackStack() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 0)
            popFragmentBackStack();
        else
            super.onBackPressed();
    }

    public void displayWebView(String url) {
        // The web view is pushed onto the back stack so back returns to the fragment that opened
        // it.
        switchFragment(WebViewHomeFragment.newInstance(url), true);
    }

    public void sendEmail(String[] destinations, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the apps offered to those that handle email content.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_EMAIL, destinations);
        startActivity(intent);
    }

    /**
     * This request code goes with the permission request. On that path no call is made, so the
     * number is not dialed in the same tap.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    private static String[] PERMISSIONS_CALL = {
            Manifest.permission.CALL_PHONE
    };

    public void call(String tel) {
        if (!(PermissionUtils.checkAllPermissionsGranted(this, Manifest.permission.CALL_PHONE))) {
            PermissionUtils.requestPermissions(this, REQUEST_CALL_PHONE, PERMISSIONS_CALL);
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL dials at once without a confirmation screen, which is why CALL_PHONE
            // must be granted first.
            callIntent.setData(Uri.parse("tel:" + tel));
            startActivity(callIntent);
        }
    }

    public void sendSMS(String body) {
        // Opens a messaging app with the body filled in; no recipient is set.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", body);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }

    public void logout() {
        // Clears the device-token-sent flag so the token is sent again at the next login.
        SharedPreferencesManager.getInstance().saveBoolean(getApplicationContext(), SharedPreferencesManager.IS_DEVICE_TOKEN_SENT, false);
        showLoader();
        LoginManager.getInstance().logOut();
        // The back stack and Realm are cleared before finish, so no stored objects are left after
        // logout; then the welcome screen is started.
        clearFragmentBackStack();
        clearRealm();
        finish();
        startActivity(new Intent(this, AccueilActivity.class));
        hideLoader();
    }

    public void clearRealm() {
        // deleteAll inside a write transaction removes every object in the default Realm. The
        // instance is closed afterwards to release it.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    public void showDatePicker(EditText editText) {
        DatePickerFragment newFragment = new DatePickerFragment(editText);
        // Pickers go through getFragmentManager, not the support manager that holds the content
        // fragments, so getFragment and manageBackStack never see them.
        newFragment.show(getFragmentManager(), DATE_PICKER);
    }

    public void showDatePicker(EditText editText, int defaultYear) {
        DatePickerFragment newFragment = new DatePickerFragment(editText, defaultYear);
        newFragment.show(getFragmentManager(), DATE_PICKER);
    }

    public void showDatePickerWithMinDate(EditText editText) {
        DatePickerFragment newFragment = new DatePickerFragment(editText);
        newFragment.setMMinDateToday(true);
        newFragment.show(getFragmentManager(), DATE_PICKER);
    }

    public void showTimePicker(EditText editText) {
        TimePickerFragment newFragment = new TimePickerFragment(editText);
        newFragment.show(getFragmentManager(), TIME_PICKER);
    }

    public BBSitterRepository getBBSitterRepository() {
        return ((BBSitterApplication) getApplicationContext()).getBBSitterRepository();
    }

    public UserSession getLoggedUserSession() {
        return getBBSitterApplication().getLoggedUserSession();
    }

    public User getAuthUser() {
        return getBBSitterApplication().getAuthUser();
    }

    public String getDevise() {
        // Exact, case-sensitive comparison of the user's nationality with "FR". That value gets
        // the first symbol and every other value gets the second.
        return getAuthUser().getNationality().compareTo("FR") == 0 ? "\u20AC" : "\u00A3";
    }

    public void createUser(String token, ParentDto parentDto) {
        getBBSitterApplication().createUser(token, parentDto);
    }

    public void createUser(String token, SitterDto sitterDto) {
        getBBSitterApplication().createUser(token, sitterDto);
    }

    public void showIncompleteProfileAlertDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.profile)
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .customView(R.layout.layout_alert_dialog_tuto_incomplete_profile, true)
                .build();

        // The button is looked up after build() because its listener needs the finished dialog in
        // order to dismiss it before opening the profile screen on the back stack.
        Button profile = (Button) dialog.getCustomView().findViewById(R.id.button_profile);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switchFragment(MyProfileParentFragment.newInstance(), true);
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public Fragment getFragment() {
        // Returns the fragment currently in R.id.content, or null if none has been added yet.
        return getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry a card scan extra are forwarded, and only to the current
        // fragment when it is a SubscriptionSelectedFragment or a MyProfileParentFragment;
        // otherwise they are dropped.
        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            if (getFragment() instanceof SubscriptionSelectedFragment)
                ((SubscriptionSelectedFragment) getFragment()).onActivityResult(requestCode, resultCode, data);
            else if (getFragment() instanceof SubscriptionSelectedFragment)
                ((SubscriptionSelectedFragment) getFragment()).onActivityResult(requestCode, resultCode, data);
            else if (getFragment() instanceof MyProfileParentFragment)
                ((MyProfileParentFragment) getFragment()).onActivityResult(requestCode, resultCode, data);
        }
    }
}

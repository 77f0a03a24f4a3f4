package com.allevex.android.ui.accueil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allevex.android.BBSitterApplication;
import com.allevex.android.R;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.realm.BBSitterRepository;
import com.allevex.android.realm.User;
import com.allevex.android.ui.common.AlleVexActivity;
import com.allevex.android.ui.common.WebViewAccueilFragment;
import com.allevex.android.ui.tutorial.TutorialPageFragment;
import com.allevex.android.utils.validator.exception.EmptyInputValidationException;
import com.allevex.android.utils.validator.exception.InvalidEmailInputValidationException;
import com.allevex.android.utils.validator.exception.TooLongInputValidationException;
import com.allevex.android.utils.validator.exception.TooShortInputValidationException;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the logged-out screens (tutorial, web views, Facebook login). Every fragment sits in
 * R.id.content under a single tag, and this class owns the shared toolbar.
 */
public class AccueilActivity extends AlleVexActivity {

    /** Logger. */
    private static final Logger log = LoggerFactory.getLogger(AccueilActivity.class);

    /** Fragment stack tag. */
    private static final String FRAGMENT_TAG = "current_fragment";

    /** Loader view */
    @BindView(R.id.main_loader)
    protected View mLoader;

    /** Toolbar view. */
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /** Toolbar back button view. */
    @BindView(R.id.toolbar_back)
    protected ImageView mToolbarBack;

    /** Toolbar title view. */
    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;

    // Facebook connection
    protected CallbackManager mCallbackManager;


    /*
    *** ACTIVITY METHODS
    **************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueil);

        // Created before any login can start, because onActivityResult forwards every result to
        // it.
        mCallbackManager = CallbackManager.Factory.create();

        // Set up the tool bar
        initToolBar();

        // Set the fragment, unless the fragments and back stack are restored from a saved state
        if (savedInstanceState == null) {
            switchToTutorialFragment();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its custom fonts apply to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Init toolbar
     */
    private void initToolBar() {
        // Init the toolbar
        setSupportActionBar(mToolbar);
        // The built-in title is hidden because mToolbarTitle shows the title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Init toolbar title
        setToolbarTitle(getString(R.string.app_name));

        // Init toolbar back button click
        mToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed gives the current fragment the first chance to
                // handle back.
                onBackPressed();
            }
        });
    }

    /**
     * Set the toolbar title.
     * @param title The title.
     */
    public void setToolbarTitle(String title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    /**
     * Set the toolbar title.
     * @param res The title string resource.
     */
    public void setToolbarTitle(@StringRes int res) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getString(res));
        }
    }

    public void showLoader() {
        if (mLoader != null) {
            if (mLoader.getVisibility() != View.VISIBLE) {
                mLoader.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideLoader() {
        if (mLoader != null) {
            if (mLoader.getVisibility() != View.GONE) {
                mLoader.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Add the menu to the toolbar.
     * @param menu The menu ID.
     */
    public void setToolBarMenu(@MenuRes int menu) {
        if (mToolbar != null) {
            // inflateMenu adds items to the existing menu. Callers must clear it first, as
            // switchFragment and popFragmentBackStack do, or items pile up on each resume.
            mToolbar.inflateMenu(menu);
        }
    }

    /**
     * Go back to the last fragment in the stack.
     */
    public void popFragmentBackStack() {
        // Resets the toolbar before popping. The fragment that comes back sets its own title, menu
        // and back button again in onResume.
        hideLoader();
        closeKeyboard();
        hideToolbarBackButton();
        clearToolBarMenu();
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Hide the back button of the toolbar.
     */
    public void hideToolbarBackButton() {
        if (mToolbarBack != null) {
            if (mToolbarBack.getVisibility() != View.GONE) {
                mToolbarBack.setVisibility(View.GONE);
            }
        }
    }

    /**
     * remove the  menu of the toolbar.
     */
    public void clearToolBarMenu() {
        if (mToolbar != null) {
            mToolbar.getMenu().clear();
        }
    }




    /*
    *** FRAGMENTS STACK MANAGEMENT
    **************************************************************************************************/


    public void switchToTutorialFragment() {
        // Clearing first makes the tutorial the root, so back from it leaves the activity.
        clearFragmentBackStack();

        final Fragment fragment = TutorialPageFragment.newInstance();
        switchFragment(fragment);
    }

    /**
     * Clear the fragment stack
     */
    public void clearFragmentBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // getBackStackEntryAt(0) would throw on an empty stack.
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(0);
            // Popping inclusively back to the first entry removes every entry.
            fm.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * <p>Switch to another fragment inside the content layout.</p>
     *
     * <p>Before switching, the keyboard is closed and the toolbar back button is removed
     * if there is one.</p>
     *
     * @param fragment The fragment to load.
     * @param addToBackStack Indicates if the fragment should be added to the backstack
     * @param applyTransition Indicates if the transition animation should be applied.
     */
    public void switchFragment(Fragment fragment, boolean addToBackStack, boolean applyTransition) {
        // The toolbar state is reset here. The incoming fragment restores its own state in
        // AccueilFragment.onResume.
        hideLoader();
        closeKeyboard();
        hideToolbarBackButton();
        clearToolBarMenu();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (applyTransition) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }

        // Every fragment uses the same tag, so getFragment always finds whichever one is in
        // R.id.content.
        transaction.replace(R.id.content, fragment, FRAGMENT_TAG);

        if (addToBackStack) {
            // The entry is named after the fragment's simple class name. Nothing here looks
            // entries up by name.
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }

        // Plain commit throws IllegalStateException if called after the activity's state has been
        // saved.
        transaction.commit();
    }

    /**
     * <p>Switch to another fragment inside the content layout.</p>
     *
     * <p>Before switching, the keyboard is closed and the toolbar back button is removed
     * if there is one.</p>
     *
     * @param fragment The fragment to load.
     */
    public void switchFragment(Fragment fragment) {
        // Defaults are no back stack and no transition. The current fragment is replaced, and back
        // will not return to it.
        switchFragment(fragment ,false, false);
    }

    /**
     * <p>Switch to another fragment inside the content layout.</p>
     *
     * <p>Before switching, the keyboard is closed and the toolbar back button is removed
     * if there is one.</p>
     *
     * @param fragment The fragment to load.
     * @param addToBackStack Indicates if the fragment should be added to the backstack
     */
    public void switchFragment(Fragment fragment, boolean addToBackStack) {
        switchFragment(fragment ,addToBackStack, false);
    }




    /*
    *** UI MANAGEMENT
    **************************************************************************************************/


    /**
     * Close the keyboard.
     */
    public void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            // Without a focused view there is no window token, so there is nothing to hide.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Show the toolbar.
     */
    public void showToolbar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide the toolbar.
     */
    public void hideToolbar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }



    /*
    *** BACK BUTTON EVENT
    **************************************************************************************************/


    /**
     * Method called when user press the back button.
     */
    @Override
    public void onBackPressed() {
        // Get the current fragment
        Fragment fragment = getFragment();

        // An AccueilFragment returns true from onBackButtonPressed to consume back. Otherwise the
        // back stack is popped.
        if (fragment instanceof AccueilFragment) {
            // If the fragment has not handle the back button pressed, let the super class pop fragment.
            if (!((AccueilFragment) getFragment()).onBackButtonPressed()) {
                handleOnBackButtonPressed();
            }
        } else {
            handleOnBackButtonPressed();
        }
    }

    protected void handleOnBackButtonPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // With an empty back stack, the default behaviour closes the activity.
        if (fm.getBackStackEntryCount() > 0) {
            popFragmentBackStack();
        } else {
            super.onBackPressed();
        }
    }




    /*
    *** UTIL
    **************************************************************************************************/

    public void displayValidationError(@StringRes int field, Exception ex) {
        Resources res = getResources();
        String fieldName = res.getString(field);
        // The generic message is the fallback for exception types not listed below. The size rules
        // take the field name and then the size as format arguments.
        String message = String.format(res.getString(R.string.validation_rule_generic), fieldName);
        if (ex instanceof EmptyInputValidationException) {
            message = String.format(res.getString(R.string.validation_rule_not_empty), fieldName);
        } else if (ex instanceof TooShortInputValidationException) {
            TooShortInputValidationException e = (TooShortInputValidationException) ex;
            message = String.format(res.getString(R.string.validation_rule_min_size), fieldName, e.getSize());
        } else if (ex instanceof TooLongInputValidationException) {
            TooLongInputValidationException e = (TooLongInputValidationException) ex;
            message = String.format(res.getString(R.string.validation_rule_max_size), fieldName, e.getSize());
        } else if (ex instanceof InvalidEmailInputValidationException) {
            message = String.format(res.getString(R.string.validation_rule_invalid_email), fieldName);
        }

        shortToast(message);
    }

    public void shortToast(String message) {
        // A null message is ignored, so no toast is shown.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void longToast(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Show the back button of the toolbar.
     */
    public void showToolbarBackButton() {
        if (mToolbarBack != null) {
            if (mToolbarBack.getVisibility() != View.VISIBLE) {
                mToolbarBack.setVisibility(View.VISIBLE);
            }
        }
    }

    public void displayWebView(String url) {
        // Set the fragment
        final Fragment fragment = WebViewAccueilFragment.newInstance(url);
        // Added to the back stack so back returns to the previous fragment.
        switchFragment(fragment, true);
    }


    /*
    *** GETTER
    **************************************************************************************************/

    /**
     * Get the current fragment.
     * @return The fragment.
     */
    public Fragment getFragment() {
        // Returns null until the first transaction has executed.
        return getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    public BBSitterRepository getBBSitterRepository() {
        // The cast requires the application class to be BBSitterApplication.
        return ((BBSitterApplication) getApplicationContext()).getBBSitterRepository();
    }

    public void createUser(String accessToken) {
        getBBSitterApplication().createUser(accessToken);
    }

    public User getAuthUser() {
        return getBBSitterApplication().getAuthUser();
    }

    public void createUser(String accessToken, ParentDto parentDto) {
        getBBSitterApplication().createUser(accessToken, parentDto);
    }

    public void createUser(String accessToken, SitterDto sitterDto) {
        getBBSitterApplication().createUser(accessToken, sitterDto);
    }




    public void processFacebookLogin(final FacebookCallback<LoginResult> callback) {
        // Logging out first clears any earlier Facebook session before a new login starts.
        LoginManager.getInstance().logOut();

        LoginManager.getInstance().registerCallback(mCallbackManager, callback);
        // The result arrives through onActivityResult, which forwards it to mCallbackManager and
        // then to this callback.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding the Facebook callback registered in processFacebookLogin never
        // fires.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}

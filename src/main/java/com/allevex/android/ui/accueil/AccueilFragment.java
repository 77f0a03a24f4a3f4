package com.allevex.android.ui.accueil;

import android.support.annotation.StringRes;
import android.widget.EditText;

import com.allevex.android.R;
import com.allevex.android.ui.RealmFragment;
import com.allevex.android.utils.validator.InputValidator;

/**
 * Base for fragments hosted by AccueilActivity. It applies the toolbar setup on each resume and
 * shows validation errors.
 */
public abstract class AccueilFragment extends RealmFragment {

    protected AccueilActivity getAccueilActivity() {
        // The cast fails if the host is not AccueilActivity. The result is null while detached.
        return (AccueilActivity) getActivity();
    }

    @Override
    public void onResume() {
        // Runs on every resume, including after a back-stack pop, because the activity resets the
        // toolbar on each switch and pop.
        super.onResume();

        // Set the title fragment
        getAccueilActivity().setToolbarTitle(getTitleResId());

        // Set the menu of the toolbar
        getAccueilActivity().setToolBarMenu(getMenuResId());

        // Show the toolbar if needed
        if (showToolbar()) {
            // The toolbar is only shown here, never hidden. A false return leaves whatever
            // visibility was already set.
            getAccueilActivity().showToolbar();
        }

        // Show the back button if needed
        if (showToolbarBackButton()) {
            // A false return leaves the back button hidden, because switchFragment and
            // popFragmentBackStack hide it beforehand.
            getAccueilActivity().showToolbarBackButton();
        }
    }

    protected abstract int getTitleResId();
    protected abstract boolean showToolbar();
    protected abstract boolean showToolbarBackButton();

    /**
     * Get the menu id to display in th toolbar.
     * @return The menu id.
     */
    protected int getMenuResId() {
        // Default is an empty menu, so the toolbar shows no items.
        return R.menu.empty_menu;
    }

    /**
     * Indicates if the fragment is attached.
     * @return The fragment is attached.
     */
    protected boolean isAttached() {
        return getActivity() != null;
    }

    /**
     * Validate an edittext with a specific validator.
     * @param editText The edittext to validate.
     * @param field The name of the field to display if an error occurs.
     * @param validator The validator.
     * @return The edittext is valid.
     */
    protected boolean validateEditText(EditText editText, @StringRes int field, InputValidator validator) {
        boolean result;

        // Any exception counts as invalid. Types displayValidationError does not know get its
        // generic message.
        try {
            validator.validate(editText);
            result = true;
        } catch (Exception e) {
            getAccueilActivity().displayValidationError(field, e);
            result = false;
        }

        return result;
    }

    protected boolean validateEditText(String value, @StringRes int field, InputValidator validator) {
        boolean result;

        try {
            validator.validate(value);
            result = true;
        } catch (Exception e) {
            getAccueilActivity().displayValidationError(field, e);
            result = false;
        }

        return result;
    }

    /**
     * Returning false lets the activity pop the back stack or finish.
     */
    public boolean onBackButtonPressed() {
        return false;
    }
}

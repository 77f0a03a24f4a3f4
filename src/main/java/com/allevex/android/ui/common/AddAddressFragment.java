/*
 * Shows a form for street, city, zip code, country and extra information, and posts that address
 * to the server for the signed-in user. The country field is filled from a two-item picker dialog
 * that shows country names, and on submit the name is turned back into an ISO code.
 * onAddAddressClicked validates the form and then picks the parent or sitter request from the
 * user's type. Both requests show the loader; when the reply has no message key they leave the
 * screen through manageBackStack, otherwise they hide the loader and stay on the form. Each
 * callback does nothing if the fragment is no longer attached.
 */
package com.allevex.android.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.LocaleUtils;
import com.allevex.android.utils.validator.NotEmptyInputValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddAddressFragment extends HomeFragment {

    private static final Logger log = LoggerFactory.getLogger(AddAddressFragment.class);

    // **
    // * VIEWS
    // **
    @BindView(R.id.edit_text_street)
    EditText mStreet;

    @BindView(R.id.edit_text_city)
    EditText mCity;

    @BindView(R.id.edit_text_zipcode)
    EditText mZipCode;

    @BindView(R.id.edit_text_country)
    EditText mCountry;

    @BindView(R.id.informations)
    EditText mInformations;

    /**
     * Index of the picked country in the dialog list. It stays -1 until a country is picked, so
     * the dialog first opens with no row selected; after a pick, reopening the dialog shows the
     * last choice.
     */
    protected int mChoice = -1;

    @OnClick(R.id.edit_text_country)
    void OnCountryClicked() {

        // The list is built from the profile_nationality_FR and profile_nationality_GB resources
        // in that order, and the switch in the callback relies on index 0 and 1 matching it.
        final String[] items = new String[]{
                LocaleUtils.isoCodeToNameCountry(getString(R.string.profile_nationality_FR)),
                LocaleUtils.isoCodeToNameCountry(getString(R.string.profile_nationality_GB))
        };

        new MaterialDialog.Builder(getHomeActivity())
                .title(R.string.address_country)
                .positiveText(R.string.ok)
                .neutralText(R.string.cancel)
                .items(items)
                .itemsCallbackSingleChoice(mChoice, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The field text is rebuilt from the same resource as the row; for
                        // example, which = 1 writes the name for the GB code. Returning true lets
                        // the dialog accept the choice.
                        mChoice = which;

                        switch (mChoice) {
                            case 0:
                                mCountry.setText(LocaleUtils.isoCodeToNameCountry(getString(R.string.profile_nationality_FR)));
                                break;
                            case 1:
                                mCountry.setText(LocaleUtils.isoCodeToNameCountry(getString(R.string.profile_nationality_GB)));
                                break;
                        }
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.button_add_address)
    void onAddAddressClicked() {

        // Get id Parent or Sitter

        if (isAttached() && validateForm()) {
            // Only parent and sitter users send a request, so for any other type the click has no
            // effect.
            switch (getHomeActivity().getAuthUser().getType()) {
                case User.TYPE_PARENT:
                    postAddressParent();
                    break;
                case User.TYPE_SITTER:
                    postAddressSitter();
                    break;
            }
        }
    }

    // **
    // * Bundle
    // **

    public AddAddressFragment() {
    }

    /**
     * The arguments are an empty Bundle, and onCreate reads nothing from them.
     */
    public static AddAddressFragment newInstance() {

        AddAddressFragment fragment = new AddAddressFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    // **
    // * LIFE CYCLE
    // **

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Retrieve arguments from bundle
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_address, container, false);
        ButterKnife.bind(this, view);

        // IME_ACTION_DONE with single-line mode makes the keyboard show a Done key instead of a
        // newline. Turning off horizontal scrolling and allowing ten lines still lets long text
        // wrap on screen.
        mInformations.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInformations.setSingleLine(true);
        mInformations.setHorizontallyScrolling(false);
        mInformations.setMaxLines(10);

        return view;
    }

    // **
    // * API
    // **

    public void postAddressSitter() {

        if (isAttached()) {

            // The loader is hidden on error or refusal. On success the screen is left through
            // manageBackStack.
            showLoader();

            // The signed-in user's id identifies the sitter the address is posted for.
            int id = getHomeActivity().getAuthUser().getId();
            SitterManager sitterManager = new SitterManager(getHomeActivity());
            // The country name shown in the field is converted back to an ISO code with
            // LocaleUtils. The other fields are sent as typed, and the information field may be
            // empty because validateForm does not check it.
            sitterManager.postAddress(id, LocaleUtils.nameCountryToIsoCode(mCountry.getText().toString()), mStreet.getText().toString(), mZipCode.getText().toString(), mCity.getText().toString(), mInformations.getText().toString(), new IRequestListener<SitterDto>() {
                @Override
                public void onSuccess(SitterDto sitterDto) {

                    if (isAttached()) {
                        // A null message key counts as success. A present key keeps the user on
                        // the form with the loader hidden.
                        if (sitterDto.getMessageKey() == null) {
                            if (getHomeActivity() != null){
                                getHomeActivity().manageBackStack();
                            }
                        } else {
                            hideLoader();
                        }
                    }
                }
                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }

    public void postAddressParent() {

        if (isAttached()) {

            showLoader();

            // This builds the same request as the sitter path but sends it through ParentManager
            // with the parent's id.
            int id = getHomeActivity().getAuthUser().getId();
            ParentManager parentManager = new ParentManager(getHomeActivity());
            parentManager.postAddress(id, LocaleUtils.nameCountryToIsoCode(mCountry.getText().toString()), mStreet.getText().toString(), mZipCode.getText().toString(), mCity.getText().toString(), mInformations.getText().toString(), new IRequestListener<ParentDto>() {
                @Override
                public void onSuccess(ParentDto parentDto) {

                    if (isAttached()) {
                        if (parentDto.getMessageKey() == null) {
                            getHomeActivity().manageBackStack();
                        } else {
                            hideLoader();
                        }
                    }
                }
                @Override
                public void onError(NetworkError error) {
                    if (isAttached()) {
                        hideLoader();
                    }
                }
            });
        }
    }

    // **
    // * INPUT VALIDATION
    // **

    protected boolean validateForm() {

        // Each check runs only if the previous one passed, so checking stops at the first failing
        // field. The information field is optional.
        return validateEditText(mStreet, R.string.address_street, new NotEmptyInputValidator())
                && validateEditText(mCity, R.string.address_city, new NotEmptyInputValidator())
                && validateEditText(mZipCode, R.string.address_zipcode, new NotEmptyInputValidator())
                && validateEditText(mCountry, R.string.address_country, new NotEmptyInputValidator());
    }

    // **
    // * ACTIONBAR CONFIGURATION
    // **

    @Override
    protected int getTitleResId() {
        // The toolbar shows the new-address title with a back button, and the bottom navigation is
        // hidden on this form.
        return R.string.address_new;
    }

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showBottomNavigation() {
        return false;
    }

}

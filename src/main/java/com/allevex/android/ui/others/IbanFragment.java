/*
 * Shows and edits the current user's IBAN: creating the view binds the field and at once fetches
 * the stored bank details into it. The save button runs postIban, which checks that the field is
 * not empty and posts the value. When the response carries an IBAN, it reloads the sitter profile
 * so the activity rebuilds the user with the current session token. Each network callback checks
 * isAttached before touching views, and the loader is shown for each request and hidden when it
 * ends.
 */
package com.allevex.android.ui.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.BankDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.ui.home.HomeFragment;
import com.allevex.android.utils.validator.NotEmptyInputValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IbanFragment extends HomeFragment {

    private final static Logger log = LoggerFactory.getLogger(IbanFragment.class);

    /*
        Variables
     */

    @BindView(R.id.iban) EditText mIban;


    /*
        Init
     */

    @OnClick(R.id.button_save)
    void OnSave(){
        postIban();
    }
    /**
     * The arguments bundle is empty, and onCreate reads nothing from it.
     */
    public static IbanFragment newInstance() {
        IbanFragment fragment = new IbanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_iban, container, false);
        // Binding must happen before getIban, because its success callback writes into mIban.
        ButterKnife.bind(this, view);
        getIban();
        return view;
    }


    /*
        Data
     */

    public void getIban() {
        if (isAttached()) {
            showLoader();
            new SitterManager(getHomeActivity()).getBank(getUserId(), new IRequestListener<BankDto>() {
                @Override
                public void onSuccess(BankDto result) {

                    if (isAttached()) {
                        hideLoader();
                        mIban.setText(result.getIban());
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

    public void postIban() {
        // Validation runs first, so an empty field never starts a request or shows the loader.
        if (validForm() && isAttached()) {
            showLoader();
            new SitterManager(getHomeActivity()).postBank(getUserId (), mIban.getText().toString(), new IRequestListener<BankDto>() {
                @Override
                public void onSuccess(BankDto result) {

                    if (isAttached()) {
                        // A successful response without an IBAN is treated as a rejected value: an
                        // error toast is shown and the field keeps what the user typed.
                        if (result.getIban()==null){
                            getHomeActivity().shortToast(getString(R.string.rib_add_error_iban));
                            hideLoader();

                        }else{
                            mIban.setText(result.getIban());
                            getHomeActivity().shortToast(getString(R.string.rib_add_success));
                            // The loader is left showing here; getSitter shows it again and hides
                            // it when its own request finishes.
                            getSitter();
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

    public void getSitter() {
        if (isAttached()) {
            showLoader();
            new SitterManager(getHomeActivity()).getSitter(getUserId(), new IRequestListener<SitterDto>() {
                @Override
                public void onSuccess(SitterDto result) {

                    if (isAttached()) {
                        hideLoader();
                        // Rebuilds the logged-in user from the fresh sitter data and reuses the
                        // existing session token, so the login stays the same.
                        getHomeActivity().createUser(getHomeActivity().getLoggedUserSession().getToken(), result);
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


    /*
        Form
     */

    public boolean validForm() {

        // Passes only when the text is not empty, and uses bank_iban as the field name in the
        // validation message.
        return validateEditText(mIban, R.string.bank_iban, new NotEmptyInputValidator());
    }

    /*
        Overriding
     */

    @Override
    protected int getTitleResId() {
        return R.string.bank_iban;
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

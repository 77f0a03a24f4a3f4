/*
 * Collects an email, password and name for a new account, checks the form, then registers a parent
 * or a sitter depending on the type passed to newInstance. Submission comes from the submit button
 * or from the keyboard's done action on the password field. A successful registration stores the
 * returned id and auth token in fields. A second request then loads the full profile with that id.
 * Only when that request succeeds is the user created with the token and profile, the host
 * activity finished, and the parent or sitter home screen opened with its register flag. Every
 * network callback does nothing once the fragment is detached.
 */
package com.allevex.android.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.accueil.AccueilFragment;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.allevex.android.utils.validator.EmailInputGroupValidator;
import com.allevex.android.utils.validator.PasswordInputGroupValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RegisterWithMailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RegisterWithMailFragment extends AccueilFragment {

    private static final Logger log = LoggerFactory.getLogger(RegisterWithMailFragment.class);

    /**
     * views
     */

    @BindView(R.id.edit_text_email)
    protected EditText mEditTextEmail;

    /**
     * Must match the email text exactly, case included, for validateForm to pass.
     */
    @BindView(R.id.edit_text_email_confirm)
    protected EditText mEditTextEmailConfirm;

    @BindView(R.id.edit_text_password)
    protected EditText mEditTextPassword;

    /**
     * Must match the password text exactly for validateForm to pass.
     */
    @BindView(R.id.edit_text_password_confirm)
    protected EditText mEditTextPasswordConfirm;

    @BindView(R.id.edit_text_firstname)
    protected EditText mEditTextFirstname;

    @BindView(R.id.edit_text_lastname)
    protected EditText mEditTextLastname;

    /**
     * The fragment argument holding the registration type (0 for a parent, otherwise a sitter).
     */
    private static final String EXTRA_TYPE = "type";

    /**
     * Account id returned by registration; getParent and getSitter request the profile with it, so
     * it must be set before either is called.
     */
    private int userId;
    /**
     * Auth token returned by registration, passed to createUser twice: alone before the profile
     * request, and again together with the loaded profile.
     */
    private String token;
    /**
     * Registration type read from the arguments in onCreateView and compared with User.TYPE_PARENT
     * on each submit.
     */
    private int mType;

    public RegisterWithMailFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of this fragment for the given registration type.
     */
    public static RegisterWithMailFragment newInstance(int type) {
        // The type travels in the arguments bundle rather than a field, so it is restored when the
        // system recreates the fragment through the empty constructor.
        RegisterWithMailFragment fragment = new RegisterWithMailFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_with_mail, container, false);
        ButterKnife.bind(this, view);
        // Bundle.getInt returns 0 when the key is absent.
        mType = getArguments().getInt(EXTRA_TYPE);
        // Only the done action submits and is reported as handled; any other action returns false,
        // so the system's default handling still runs.
        mEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        onAuthSubmitButtonClicked();
                        handled = true;
                        break;
                    default:
                        break;
                }
                return handled;
            }
        });

        return view;
    }

    @OnClick(R.id.button_signin_submit)
    public void onAuthSubmitButtonClicked() {
        // Stops here when detached, since the callbacks below need the host activity, or when
        // validateForm rejects the input.
        if (!isAttached() || !validateForm()) {
            return;
        }
        // Any type other than User.TYPE_PARENT registers a sitter.
        if (mType == User.TYPE_PARENT) {
            registerParent();
        } else {
            registerSitter();
        }
    }

    /**
     * Creates the sitter account, then loads the full sitter profile. While attached, the loader is
     * hidden on both success and error before anything else happens.
     */
    public void registerSitter() {
        getAccueilActivity().showLoader();
        SitterManager sitterManager = new SitterManager(getAccueilActivity());
        // Sends the fields' current text as typed, with no trimming.
        sitterManager.createSitter(mEditTextEmail.getText().toString(), mEditTextFirstname.getText().toString(), mEditTextLastname.getText().toString(), mEditTextPassword.getText().toString(), new IRequestListener<SitterDto>() {
            @Override
            public void onSuccess(SitterDto result) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                // A result carrying a message key is treated as a refusal: its message is shown,
                // nothing is stored and no profile request follows.
                if (result.getMessageKey() == null) {
                    // Both fields are set before getSitter because it reads them to request the
                    // profile.
                    userId = result.getId();
                    token = result.getAuthToken();
                    getSitter();
                } else {
                    getAccueilActivity().shortToast(result.getMessage());
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                log.error("Error while login");
                // The network error's own message is what the user sees; the log line carries no
                // detail.
                getAccueilActivity().shortToast(error.getMErrorMessage());
            }
        });
    }

    /**
     * Parent counterpart of registerSitter, with the same loader handling, message-key check and
     * storing of id and token. It continues with getParent.
     */
    public void registerParent() {
        getAccueilActivity().showLoader();
        ParentManager parentManager = new ParentManager(getAccueilActivity());
        parentManager.createParent(mEditTextEmail.getText().toString(), mEditTextFirstname.getText().toString(), mEditTextLastname.getText().toString(), mEditTextPassword.getText().toString(), new IRequestListener<ParentDto>() {
            @Override
            public void onSuccess(ParentDto result) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                if (result.getMessageKey() == null) {
                    userId = result.getId();
                    token = result.getAuthToken();
                    getParent();
                } else {
                    getAccueilActivity().shortToast(result.getMessage());
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                log.error("Error while login");
                getAccueilActivity().shortToast(error.getMErrorMessage());
            }
        });
    }

    public void getParent() {
        // The loader is shown again because the registration callback has just hidden it, and the
        // token is handed to createUser before the profile is requested.
        getAccueilActivity().showLoader();
        getAccueilActivity().createUser(token);
        ParentManager parentManager = new ParentManager(getAccueilActivity());
        parentManager.getParent(userId, new IRequestListener<ParentDto>() {
            @Override
            public void onSuccess(ParentDto result) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                // Creates the user from the token and the loaded profile, then closes the host
                // activity and opens the parent home with EXTRA_REGISTER set to true.
                getAccueilActivity().createUser(token, result);
                getAccueilActivity().finish();
                Intent intent = new Intent(getAccueilActivity(), HomeParentActivity.class);
                intent.putExtra(HomeParentActivity.EXTRA_REGISTER, true);
                startActivity(intent);
            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                // On failure the screen stays open and only a toast is shown, so pressing submit
                // again starts over from registration.
                getAccueilActivity().hideLoader();
                log.error("Error while get parent by id");
                getAccueilActivity().shortToast(error.getMErrorMessage());
            }
        });
    }

    /**
     * Sitter counterpart of getParent; it ends on the sitter home screen with its register flag
     * set.
     */
    public void getSitter() {
        getAccueilActivity().showLoader();
        getAccueilActivity().createUser(token);
        SitterManager sitterManager = new SitterManager(getAccueilActivity());
        sitterManager.getSitter(userId, new IRequestListener<SitterDto>() {
            @Override
            public void onSuccess(SitterDto result) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();

                getAccueilActivity().createUser(token, result);
                getAccueilActivity().finish();
                Intent intent = new Intent(getAccueilActivity(), HomeSitterActivity.class);
                intent.putExtra(HomeSitterActivity.EXTRA_REGISTER, true);
                startActivity(intent);
            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                log.error("Error while get sitter by id");
                getAccueilActivity().shortToast(error.getMErrorMessage());
            }
        });
    }

    /**
     * Validate the form before validation request.
     */
    protected boolean validateForm() {
        // Checks run in order and stop at the first failure: email format, email confirmation,
        // password rules, then password confirmation. For example, a valid email whose
        // confirmation differs by one letter shows the email-repeat toast, and the password is
        // never checked.
        boolean valid = false;
        // validate email
        if (validateEditText(mEditTextEmail, R.string.email, new EmailInputGroupValidator())) {
            // check email repeat
            if (!mEditTextEmailConfirm.getText().toString().equals(mEditTextEmail.getText().toString())) {
                getAccueilActivity().shortToast(getString(R.string.signin_invalid_email_repeat));
            } else {
                // validate password
                if (validateEditText(mEditTextPassword, R.string.password, new PasswordInputGroupValidator())) {
                    // check password repeat
                    if (!mEditTextPasswordConfirm.getText().toString().equals(mEditTextPassword.getText().toString())) {
                        getAccueilActivity().shortToast(getString(R.string.signin_invalid_password_repeat));
                    }
                    else {
                        // Reached only when all four checks pass; every other path returns false.
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    @Override
    protected boolean showToolbarBackButton() {
        // Toolbar overrides: the toolbar is shown with a back button and the sign-in title.
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_signin;
    }
}

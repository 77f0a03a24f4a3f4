/*
 * Shows an email form that switches between logging in and requesting a password reset, driven by
 * the mode field. In login mode, submit validates both fields and calls login. On success, login
 * stores the token and account id, then getParent or getSitter fetches the profile, saves it
 * through the hosting activity, finishes that activity and opens the matching home screen. In
 * lost-password mode only the email is validated, and lostPassword sends it to the recover call
 * and then returns the screen to login mode. Each network callback returns early when the fragment
 * is no longer attached.
 */
package com.allevex.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.dto.LoginDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.LoginManager;
import com.allevex.android.network.service.manager.OtherManager;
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

public class LoginWithMailFragment extends AccueilFragment {
    private static final Logger log = LoggerFactory.getLogger(LoginWithMailFragment.class);

    /**
     * Email input, used as the address for both login and password recovery.
     */
    @BindView(R.id.edit_text_email)
    protected EditText           mEditTextEmail;
    @BindView(R.id.edit_text_password)
    protected EditText           mEditTextPassword;
    /**
     * One button works both ways: it reads "lost password" in login mode and shows the login title
     * in recovery mode.
     */
    @BindView(R.id.button_lost_password)
    protected Button mLostPassword;
    @BindView(R.id.button_auth_submit)
    protected Button             mButtonSubmit;
    /**
     * Container around the password input, hidden in lost-password mode.
     */
    @BindView(R.id.bloc_password)
    protected LinearLayout mBlocPassword;
    /**
     * Auth token from the login response. getParent and getSitter read it, so it must be set
     * before either runs.
     */
    private String token;
    /**
     * The sitter id when non-zero, otherwise the parent id, taken from the login response.
     */
    private int userId;
    private static final int MODE_LOGIN = 0;
    private static final int MODE_LOST_PASSWORD = 1;
    /**
     * Starts as MODE_LOGIN. onLostPassword toggles it, and a successful recovery sets it back to
     * MODE_LOGIN.
     */
    private int mode = MODE_LOGIN;

    @Override
    protected boolean showToolbarBackButton() {
        return true;
    }

    @Override
    protected boolean showToolbar() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.nav_login;
    }
    /**
     * Flips between the two modes and redraws the labels. For example, a first tap gives
     * MODE_LOST_PASSWORD (1) and a second tap gives MODE_LOGIN (0).
     */
    @OnClick(R.id.button_lost_password)
    protected void onLostPassword(){
        log.error(""+mode);
        mode = mode == MODE_LOGIN ? MODE_LOST_PASSWORD : MODE_LOGIN;
        log.error("" + mode);
        pageByMode();
    }

    /**
     * Reads only mode and touches the bound views, so it must run after ButterKnife.bind. Recovery
     * mode hides the password block and relabels both buttons; login mode restores them.
     */
    public void pageByMode (){
        if (mode == MODE_LOST_PASSWORD) {
            mLostPassword.setText(getString(R.string.nav_login));
            mBlocPassword.setVisibility(LinearLayout.GONE);
            mButtonSubmit.setText(getString(R.string.password_button));
        }
        else {
            mLostPassword.setText(getString(R.string.password_lost));
            mBlocPassword.setVisibility(LinearLayout.VISIBLE);
            mButtonSubmit.setText(getString(R.string.button_login));
        }
    }


    public static LoginWithMailFragment newInstance() {

        LoginWithMailFragment fragment = new LoginWithMailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login_with_mail, container, false);
        ButterKnife.bind(this, view);

        // Pressing Done on the keyboard in the password field submits like the button. Other
        // actions return false so the default handling still runs.
        mEditTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        onAuthSubmitButtonClicked();
                        handled = true;
                        break;
                }

                return handled;
            }
        });

        return view;
    }

    @OnClick(R.id.button_auth_submit)
    public void onAuthSubmitButtonClicked() {

        // Login mode also requires isAttached. Recovery mode checks only the email, because the
        // password block is hidden there.
        if(mode ==MODE_LOGIN){
            if (isAttached() && validateForm()) {
                login();
            }
        }else{
            if(validateEditText(mEditTextEmail, R.string.email, new EmailInputGroupValidator())){
                lostPassword();
            }
        }

    }


    /**
     * Sends the email text to recover. On success it toasts the server message and returns to
     * login mode. On error it toasts the error message and stays in recovery mode.
     */
    public void lostPassword() {
        getAccueilActivity().showLoader();
        OtherManager otherManager = new OtherManager(getActivity());
        otherManager.recover(mEditTextEmail.getText().toString(), new IRequestListener<ErrorDto>() {
            @Override
            public void onSuccess(ErrorDto result) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                getAccueilActivity().shortToast(result.getMessage());
                mode = MODE_LOGIN;
                pageByMode();
            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                getAccueilActivity().shortToast(error.getMErrorMessage());

            }
        });
    }

    /**
     * Posts the email and password text as typed, without trimming.
     */
    public void login() {
        getAccueilActivity().showLoader();
        LoginManager loginManager = new LoginManager(getAccueilActivity());
        loginManager.login(mEditTextEmail.getText().toString(), mEditTextPassword.getText().toString(), new IRequestListener<LoginDto>() {
            @Override
            public void onSuccess(LoginDto result) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                // A null message key counts as success. Otherwise the server message is toasted
                // and no profile is fetched.
                if(result.getMessageKey() == null){
                    // For example, sitterId 0 with parentId 42 gives userId 42 and the parent
                    // branch. Any non-zero sitterId picks the sitter branch and uses that id.
                    userId = result.getSitterId();
                    if(userId == 0  ){
                        userId = result.getParentId() ;
                    }

                    log.error("userID "+userId);
                    int family = User.TYPE_PARENT;
                    if(result.getSitterId() != 0){
                        family = User.TYPE_SITTER;
                    }
                    // Stored before the switch because the profile fetches read it from the field.
                    token = result.getAuthToken();
                    switch (family) {
                        case User.TYPE_PARENT :
                            getParent();
                            break;

                        case User.TYPE_SITTER :
                            getSitter();

                            break;
                    }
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

    /**
     * Calls createUser with the token only, then requests the parent by userId. On success it
     * calls createUser with the profile, finishes the hosting activity and starts
     * HomeParentActivity. On error it only shows the message.
     */
    public void getParent(){
        getAccueilActivity().showLoader();
        getAccueilActivity().createUser(token);
        ParentManager manager = new ParentManager(getAccueilActivity());
        manager.getParent(userId, new IRequestListener<ParentDto>() {
            @Override
            public void onSuccess(ParentDto result) {
                if (!isAttached()) {
                    return;
                }

                getAccueilActivity().hideLoader();
                getAccueilActivity().createUser(token,result);
                getAccueilActivity().finish();
                startActivity(new Intent(getAccueilActivity(), HomeParentActivity.class));
            }

            @Override
            public void onError(NetworkError error) {
                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                log.error("Error while get parent by id");
                getAccueilActivity().shortToast(error.getMErrorMessage());

            }
        });
    }


    /**
     * Follows the same steps as getParent for sitter accounts, ending in HomeSitterActivity.
     */
    public void getSitter(){
        getAccueilActivity().showLoader();
        getAccueilActivity().createUser(token);
        SitterManager manager = new SitterManager(getAccueilActivity());
        manager.getSitter(userId, new IRequestListener<SitterDto>() {
            @Override
            public void onSuccess(SitterDto result) {
                if (!isAttached()) {
                    return;
                }

                getAccueilActivity().hideLoader();
                getAccueilActivity().createUser(token,result);
                getAccueilActivity().finish();
                startActivity(new Intent(getAccueilActivity(), HomeSitterActivity.class));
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
     * Because && short-circuits, the password is validated only after the email passes.
     */
    protected boolean validateForm() {
        return validateEditText(mEditTextEmail, R.string.email, new EmailInputGroupValidator()) && validateEditText(mEditTextPassword, R.string.password, new PasswordInputGroupValidator());
    }
}

/*
 * Registration screen for a parent or a sitter, with the type passed as a fragment argument. The
 * Facebook path runs as follows: a terms dialog, the loader, the activity's Facebook login, then a
 * Graph "me" request. It then creates the parent or sitter from that profile and keeps the
 * returned id and token. Next it fetches the new user, stores it through the activity, finishes
 * the activity and opens the matching home screen. The email path shows the same terms dialog and
 * then switches to RegisterWithMailFragment. Every network callback returns early when the
 * fragment is no longer attached, before it touches the activity.
 */
package com.allevex.android.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.ResultFacebookDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.accueil.AccueilFragment;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import lombok.extern.slf4j.Slf4j;

import org.json.JSONObject;

@Slf4j
public class RegisterFragment extends AccueilFragment {

    /**
     * Argument key for the user type. newInstance writes it and onCreateView reads it.
     */
    private static String EXTRA_TYPE = "type";

    /**
     * Compared with User.TYPE_PARENT and User.TYPE_SITTER. Any other value gets the sitter wording
     * in the dialogs and matches no case in the registration switch.
     */
    private int mType;

    /**
     * Set by a successful create response and read by getParent or getSitter.
     */
    private int userId;
    /**
     * Auth token from the create response. It is given to createUser both before and after the
     * user is fetched.
     */
    private String token;

    @OnClick(R.id.cgu)
    void OnCguClicked() {
        // Opens the terms URL from resources in the activity's web view.
        getAccueilActivity().displayWebView(getString(R.string.other_cgu_url));
    }

    /**
     * The type travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment. The fragment must be built this way, because onCreateView reads the arguments.
     */
    public static RegisterFragment newInstance(int type) {

        RegisterFragment registerFragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        registerFragment.setArguments(args);

        return registerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_register, container, false);

        // Read before binding, so mType is set before any button can be tapped.
        mType = getArguments().getInt(EXTRA_TYPE);

        // Installs the click listeners from RegisterFragment_ViewBinding.
        ButterKnife.bind(this, root);

        return root;
    }

    /**
     * Builds a Graph "me" request for the given token and runs it asynchronously. The callback
     * gets the JSON profile and the raw response.
     */
    protected void loadFacebookProfile(final AccessToken token, final GraphRequest.GraphJSONObjectCallback callback) {

        final GraphRequest request = GraphRequest.newMeRequest(token, callback);

        Bundle parameters = new Bundle();
        // Limits the profile to these fields and asks for the large variant of the picture.
        parameters.putString("fields", "id,first_name,last_name,email,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @OnClick(R.id.button_signin_facebook)
    public void onFacebookButtonClicked() {

        // Only the positive button has a callback, so refusing starts no login.
        new MaterialDialog.Builder(getAccueilActivity())
                .title(getString(R.string.confirm))
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .content(mType == User.TYPE_PARENT ? getString(R.string.signin_cgu_details_customer) : getString(R.string.signin_cgu_details_sitter))
                .negativeText(getString(R.string.refuse))
                .positiveText(getString(R.string.accept))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // This loader is hidden on cancel, on error, on a refusal, or after the
                        // registered user has been loaded.
                        getAccueilActivity().showLoader();

                        // The activity runs the Facebook login and reports its outcome to this
                        // callback.
                        getAccueilActivity().processFacebookLogin(new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {

                                // The profile is fetched only while attached and only when the
                                // result carries a token with a user id.
                                if (RegisterFragment.this.isAttached() && loginResult != null && loginResult.getAccessToken() != null && loginResult.getAccessToken().getUserId() != null) {

                                    RegisterFragment.this.loadFacebookProfile(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {
                                            // The Graph callback can arrive after the fragment has
                                            // been detached.
                                            if (!RegisterFragment.this.isAttached()) {
                                                return;
                                            }
                                            log.error(object.toString());
                                            // Wraps the JSON profile. Its fields feed the create
                                            // request below.
                                            ResultFacebookDto resultFacebook = new ResultFacebookDto(object);
                                            log.error("data ===> " + resultFacebook.getPicture().toString());
                                            log.error("picture url ===> " + resultFacebook.getPictureUrl());
                                            // 0 = parent, 1 = sitter
                                            switch (mType) {
                                                // Each branch sends a create request, and success
                                                // then leads to the matching fetch method.
                                                case User.TYPE_PARENT:
                                                    registerParentWithFacebook(resultFacebook);
                                                    break;
                                                case User.TYPE_SITTER:
                                                    registerSitterWithFacebook(resultFacebook);
                                                    break;

                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancel() {

                                // A cancelled login only hides the loader, and only while
                                // attached.
                                if (RegisterFragment.this.isAttached()) {
                                    RegisterFragment.this.getAccueilActivity().hideLoader();
                                }
                            }

                            @Override
                            public void onError(FacebookException error) {

                                if (RegisterFragment.this.isAttached()) {

                                    RegisterFragment.this.getAccueilActivity().hideLoader();
                                }
                            }
                        });
                    }
                })
                .build()
                .show();
    }

    /**
     * Creates a parent account from the Facebook profile. A non-null message key in the response
     * leaves the flow there, with no fetch: the loader is hidden and the server's message shown.
     */
    public void registerParentWithFacebook(ResultFacebookDto resultFacebook) {

        final ParentManager parentManager = new ParentManager(getAccueilActivity());

        // Sends the profile's e-mail, names, password, Facebook id and picture URL to create the
        // parent.
        parentManager.createParent(resultFacebook.getEmail(), resultFacebook.getFirstname(), resultFacebook.getLastname(), resultFacebook.getPassword(), resultFacebook.getFacebookId(), resultFacebook.getPictureUrl(), new IRequestListener<ParentDto>() {
            @Override
            public void onSuccess(ParentDto result) {

                if (!isAttached()) {
                    return;
                }
                // A null message key means the account was created. The id and token are stored
                // first because getParent reads them.
                if (result.getMessageKey() == null) {
                    userId = result.getId();
                    token = result.getAuthToken();
                    getParent();
                } else {
                    // The loader shown when the dialog was accepted is hidden here, and the
                    // server's message is shown as a toast.
                    getAccueilActivity().hideLoader();
                    getAccueilActivity().shortToast(result.getMessage());
                }
            }

            @Override
            public void onError(NetworkError error) {

                if (!isAttached()) {
                    return;
                }
                // A network failure hides the loader and toasts the error message.
                getAccueilActivity().hideLoader();
                log.error("Error while register");
                getAccueilActivity().shortToast(error.getMErrorMessage());
            }
        });
    }

    /**
     * Works the same way as registerParentWithFacebook but with SitterManager, and a successful
     * create leads to getSitter.
     */
    public void registerSitterWithFacebook(ResultFacebookDto resultFacebook) {

        final SitterManager sitterManager = new SitterManager(getAccueilActivity());

        sitterManager.createSitter(resultFacebook.getEmail(), resultFacebook.getFirstname(), resultFacebook.getLastname(), resultFacebook.getPassword(), resultFacebook.getFacebookId(), resultFacebook.getPictureUrl(), new IRequestListener<SitterDto>() {
            @Override
            public void onSuccess(SitterDto result) {

                if (!isAttached()) {
                    return;
                }
                // The same rule applies here: a null message key is success, and a non-null one
                // ends the flow with the server's message.
                if (result.getMessageKey() == null) {
                    userId = result.getId();
                    token = result.getAuthToken();
                    getSitter();
                } else {
                    getAccueilActivity().hideLoader();
                    getAccueilActivity().shortToast(result.getMessage());
                }
            }

            @Override
            public void onError(NetworkError error) {

                if (!isAttached()) {
                    return;
                }
                getAccueilActivity().hideLoader();
                log.error("Error while register");
                getAccueilActivity().shortToast(error.getMErrorMessage());
            }
        });
    }

    /**
     * Fetches the parent by userId. createUser is called with the token alone before the request,
     * and again with the token and the fetched parent after it.
     */
    public void getParent() {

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

                getAccueilActivity().createUser(token, result);

                // finish only schedules the activity's end, so it can still serve as the intent's
                // context and startActivity still runs.
                getAccueilActivity().finish();

                Intent intent = new Intent(getAccueilActivity(), HomeParentActivity.class);
                // The flag tells the home screen that the user arrived through registration.
                intent.putExtra(HomeParentActivity.EXTRA_REGISTER, true);
                startActivity(intent);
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
     * Works the same way as getParent but fetches a sitter and opens HomeSitterActivity.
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
     * Shows the same terms dialog as the Facebook path. Accepting switches to the e-mail
     * registration form with the same type.
     */
    @OnClick(R.id.button_signin_email)
    public void onSigninEmailButton() {

        new MaterialDialog.Builder(getAccueilActivity())
                .title(getString(R.string.confirm))
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .content(mType == User.TYPE_PARENT ? getString(R.string.signin_cgu_details_customer) : getString(R.string.signin_cgu_details_sitter))
                .negativeText(getString(R.string.refuse))
                .positiveText(getString(R.string.accept))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getAccueilActivity().switchFragment(RegisterWithMailFragment.newInstance(mType), true);
                    }
                })
                .build()
                .show();
    }

    /**
     * Together with the two overrides below, this configures this screen's toolbar: it is shown,
     * has a back button and uses the nav_signin title.
     */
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
        return R.string.nav_signin;
    }
}

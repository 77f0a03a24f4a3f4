/*
 * Runs the first login screen, which offers Facebook sign-in and a button that opens the email
 * form. A Facebook tap shows the loader and asks the hosting activity to run the Facebook flow.
 * The returned Facebook user id is then sent to the backend login call. On success the fragment
 * stores the auth token and account id in its fields, and getParent or getSitter fetches the
 * profile, saves it through the activity, finishes that activity and starts the matching home
 * screen. Every asynchronous callback first checks isAttached and returns early when it is false.
 */
package com.allevex.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevex.android.R;
import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.LoginDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.LoginManager;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;
import com.allevex.android.realm.User;
import com.allevex.android.ui.accueil.AccueilFragment;
import com.allevex.android.ui.home.HomeParentActivity;
import com.allevex.android.ui.home.HomeSitterActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginFragment extends AccueilFragment {
	private static final Logger log = LoggerFactory.getLogger(LoginFragment.class);
	/**
	 * Auth token from the backend login response. It must be set before getParent or getSitter
	 * runs, because both pass it to createUser.
	 */
	private String token;
	/**
	 * Account id taken from the login response: the sitter id when non-zero, otherwise the parent
	 * id. It is the lookup key for the profile request.
	 */
	private int userId;
	public LoginFragment() {
		// Required empty public constructor
	}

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
	 * Attaches an empty argument bundle; the shown code reads no arguments from it.
	 */
	public static LoginFragment newInstance() {

		LoginFragment fragment = new LoginFragment();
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
		// The view is inflated without attaching it to the container (false), and ButterKnife then
		// wires both click handlers onto it.
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@OnClick(R.id.button_auth_facebook)
	public void onFacebookButtonClicked() {

		// The loader shown here is hidden in every Facebook outcome below: success with or without
		// a usable token, cancel and error.
		getAccueilActivity().showLoader();
		getAccueilActivity().processFacebookLogin(new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {

				if (!isAttached()) {
					return;
				}

				// Access Token Facebook
				if (loginResult != null && loginResult.getAccessToken() != null && loginResult.getAccessToken().getUserId() != null) {


					// Reached only when the result, its access token and the token's user id are
					// all non-null. Otherwise the else branch just hides the loader.
					LoginManager loginManager = new LoginManager(getAccueilActivity());
					loginManager.loginWithFacebook(loginResult.getAccessToken().getUserId(), new IRequestListener<LoginDto>() {
						@Override
						public void onSuccess(LoginDto result) {
							if (!isAttached()) {
								return;
							}
							getAccueilActivity().hideLoader();
							// A null message key is taken as success. Any other value shows the
							// server message and skips the profile fetch.
							if(result.getMessageKey() == null){
								userId = result.getSitterId();
								// A zero sitter id marks a parent account. For example, sitterId 0
								// and parentId 42 give userId 42 and TYPE_PARENT, while sitterId 7
								// gives userId 7 and TYPE_SITTER.
								if(userId == 0  ){
									userId = result.getParentId() ;
								}

								log.error("userID "+userId);
								int family = User.TYPE_PARENT;
								if(result.getSitterId() != 0){
									family = User.TYPE_SITTER;
								}
								// The token is stored before the switch because getParent and
								// getSitter read it from the field, not from a parameter.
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
							log.error("error "+error.getMErrorMessage());
							Toast.makeText(getActivity(),error.getMErrorMessage(),Toast.LENGTH_SHORT).show();
						}


					});
				} else {
					// Facebook reported success but gave no usable user id, so the loader is
					// hidden and nothing else happens.
					getAccueilActivity().hideLoader();
				}
			}

			@Override
			public void onCancel() {
				if (!isAttached()) {
					return;
				}
				getAccueilActivity().hideLoader();
			}

			@Override
			public void onError(FacebookException error) {
				if (!isAttached()) {
					return;
				}
				getAccueilActivity().hideLoader();

			}
		});
	}


	/**
	 * Needs token and userId already set by the login callback. It first calls createUser with
	 * only the token, then fetches the parent by userId. On success it calls createUser again with
	 * the profile, finishes the hosting activity and starts HomeParentActivity. On failure it
	 * shows the error message and stays on this screen.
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
	 * Follows the same steps as getParent but calls the sitter endpoint and opens
	 * HomeSitterActivity.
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


	@OnClick(R.id.button_auth_email)
	public void onAuthEmailButton() {
		// Hands the email login form to the hosting activity's switchFragment.
		getAccueilActivity().switchFragment(LoginWithMailFragment.newInstance(), true);
	}
}

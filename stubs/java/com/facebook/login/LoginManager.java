/*
 * Stand-in for the Facebook SDK's LoginManager. Only the members the app calls.
 * Signing in to Facebook is not rebuilt: a sign-in ends at once in the registered callback's
 * onCancel, as when the user closes Facebook's sign-in screen. Logging out always works.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static LoginManager sInstance;

    private FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /**
     * Nobody is signed in, so there is nothing to clear.
     */
    public void logOut() {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    /**
     * Ends the sign-in as cancelled.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }
}

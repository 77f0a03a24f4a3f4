/*
 * Stand-in for the Facebook SDK's LoginResult. Only the members the app calls.
 * The stand-in's sign-in never succeeds, so no result is ever made.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    private LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}

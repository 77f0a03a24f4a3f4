/*
 * Stand-in for the Facebook SDK's AccessToken. Only the members the app calls.
 * Nobody is ever signed in to Facebook here, so there is never a current token.
 */
package com.facebook;

public final class AccessToken {

    private final String userId;

    private AccessToken(String userId) {
        this.userId = userId;
    }

    /**
     * Always null: no one is signed in.
     */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getUserId() {
        return userId;
    }
}

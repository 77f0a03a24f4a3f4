/*
 * Stand-in for the Facebook SDK's FacebookCallback. Only the members the app calls.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

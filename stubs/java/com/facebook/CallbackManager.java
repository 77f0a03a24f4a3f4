/*
 * Stand-in for the Facebook SDK's CallbackManager. Only the members the app calls.
 */
package com.facebook;

import android.content.Intent;

/**
 * Receives the activity results of a Facebook sign-in. The stand-in's sign-in starts no activity,
 * so no result is ever for it.
 */
public interface CallbackManager {

    /**
     * @return whether the result was a Facebook one; always false here.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}

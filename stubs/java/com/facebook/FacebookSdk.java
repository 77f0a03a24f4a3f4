/*
 * Stand-in for the Facebook SDK's FacebookSdk (the real SDK would call Facebook's hosts).
 * Only the members the app calls.
 */
package com.facebook;

import android.content.Context;

/**
 * Keeps the application context handed over at start.
 */
public final class FacebookSdk {

    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        sApplicationContext = applicationContext.getApplicationContext();
    }

    /**
     * The context given to sdkInitialize, or null before it.
     */
    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}

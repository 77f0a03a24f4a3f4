package com.allevex.android.service.firebase;

import com.allevex.android.utils.SharedPreferencesManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the latest Firebase InstanceID token in shared preferences.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final Logger log = LoggerFactory.getLogger(MyFirebaseInstanceIDService.class);

    /**
     * Called if InstanceID token is updated. This may occur if the security
     * of the previous token had been compromised. Note that this is called
     * when the InstanceID token is initially generated so this is where
     * you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        log.debug("Refreshed token: " + refreshedToken);

        // Save the device token
        sendRegistrationToPreferences(refreshedToken);
    }

    /**
     * Persist registration to shared preferences
     *
     * @param token The new token.
     */
    public void sendRegistrationToPreferences(String token) {
        // Update device token flag
        SharedPreferencesManager.getInstance().saveBoolean(getApplicationContext(), SharedPreferencesManager.IS_DEVICE_TOKEN_SENT, false);

        // Save token
        SharedPreferencesManager.getInstance().saveString(getApplicationContext(), SharedPreferencesManager.DEVICE_TOKEN, token);
    }

}

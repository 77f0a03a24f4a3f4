/*
 * Sends login requests through the login endpoint it gets from NetworkFactory. Both public methods
 * call the same endpoint method and differ only in which arguments they leave null. Nothing is
 * returned; the outcome reaches the caller through the listener.
 */
package com.allevex.android.network.service.manager;

import android.content.Context;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.dto.LoginDto;
import com.allevex.android.network.service.NetworkFactory;
import com.allevex.android.network.service.endpoints.ILoginService;

public class LoginManager {

    private Context mContext;

    public LoginManager(Context context) {
        mContext = context;
    }

    private ILoginService getLoginService() {
        return NetworkFactory.getInstance(mContext)
                .getLoginService();
    }

    public void login(final String email, final String pass, final IRequestListener<LoginDto> listener) {
        // Passes null in the slot that loginWithFacebook fills with the Facebook id.
        getLoginService().login(email, pass, null, listener);
    }

    public void loginWithFacebook(final String facebookId, final IRequestListener<LoginDto> listener) {
        // Email and password go as null, so only facebookId is sent.
        getLoginService().login(null, null, facebookId, listener);
    }
}

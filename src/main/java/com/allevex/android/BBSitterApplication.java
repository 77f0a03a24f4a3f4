package com.allevex.android;

import android.app.Application;

import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.realm.BBSitterRepository;
import com.allevex.android.realm.Parent;
import com.allevex.android.realm.Sitter;
import com.allevex.android.realm.User;
import com.allevex.android.realm.UserSession;
import com.facebook.FacebookSdk;

import io.realm.Realm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The application. It opens the default Realm for the life of the process and keeps the logged-in
 * user's session there: one stored UserSession at most, replaced by each createUser call.
 */
public class BBSitterApplication extends Application {

    private static final Logger log = LoggerFactory.getLogger(BBSitterApplication.class);

    private Realm mRealm;

    private BBSitterRepository mBBSitterRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        // HomeFragment reads the application context from the Facebook SDK for its FileProvider.
        FacebookSdk.sdkInitialize(getApplicationContext());

        mRealm = Realm.getDefaultInstance();
        mBBSitterRepository = new BBSitterRepository(mRealm);
    }

    public BBSitterRepository getBBSitterRepository() {
        return mBBSitterRepository;
    }

    /**
     * Returns the stored session, or null when nobody is logged in.
     */
    public UserSession getLoggedUserSession() {
        return mBBSitterRepository.getUserSession();
    }

    /**
     * Returns the parent or the sitter of the stored session, or null when nobody is logged in.
     */
    public User getAuthUser() {
        UserSession userSession = getLoggedUserSession();
        return userSession != null ? userSession.getUser() : null;
    }

    /**
     * Stores a session holding only the token, so the requests that load the user are
     * authenticated.
     */
    public void createUser(String token) {
        saveUserSession(new UserSession(token));
    }

    public void createUser(String token, ParentDto parentDto) {
        saveUserSession(new UserSession(token, new Parent(parentDto)));
    }

    public void createUser(String token, SitterDto sitterDto) {
        saveUserSession(new UserSession(token, new Sitter(sitterDto)));
    }

    /**
     * Replaces the stored session, and the parent or sitter of the one before, by this one.
     */
    private void saveUserSession(final UserSession userSession) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                UserSession previous;
                while ((previous = realm.where(UserSession.class).findFirst()) != null) {
                    if (previous.getParent() != null) {
                        previous.getParent().deleteFromRealm();
                    }
                    if (previous.getSitter() != null) {
                        previous.getSitter().deleteFromRealm();
                    }
                    previous.deleteFromRealm();
                }
                realm.copyToRealmOrUpdate(userSession);
            }
        });
        log.debug("User session stored");
    }
}

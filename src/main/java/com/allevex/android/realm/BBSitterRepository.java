/*
 * Gives read and delete access to stored UserSession objects, all through the Realm passed to the
 * constructor. A session is found by its userId field, or the first one is taken if no id is
 * given.
 */
package com.allevex.android.realm;

import io.realm.Realm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BBSitterRepository {

  private static final Logger log = LoggerFactory.getLogger(BBSitterRepository.class);

  Realm mRealm;

  public BBSitterRepository(Realm realm) {
    this.mRealm = realm;
  }

  public boolean isUserExist(int userId) {
    final UserSession userSession;
    userSession = mRealm.where(UserSession.class)
        .equalTo("userId", userId)
        .findFirst();
    // True when at least one session has this userId.
    return userSession != null;
  }

  public void deleteUserSessionByUserId(int userId){
    // Realm allows deleteFromRealm only inside a write transaction. If no session matches, nothing
    // is deleted.
    mRealm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        UserSession userSession = getUserSessionById(userId);
        if (userSession != null) {
          userSession.deleteFromRealm();
        }
      }
    });

  }
  /**
   * Returns whichever session the query finds first, without filtering by user, or null if none is
   * stored.
   */
  public UserSession getUserSession() {
    final UserSession userSession;

    userSession = mRealm.where(UserSession.class)
        .findFirst();

    return userSession;

  }
  /**
   * Returns null when no session matches.
   */
  public UserSession getUserSessionById(int userId){
    final UserSession userSession;

    userSession = mRealm.where(UserSession.class)
        .equalTo("userId",userId)
        .findFirst();

    return userSession;
  }
}

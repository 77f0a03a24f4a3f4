/*
 * Exposes two lists, one of parents and one of sitters, each read and replaced whole through its
 * getter and setter pair.
 */
package io.realm;

import com.allevex.android.realm.Parent;
import com.allevex.android.realm.Sitter;

public interface CommonFriendsRealmProxyInterface {
    public RealmList<Parent> realmGet$parents();
    public void realmSet$parents(RealmList<Parent> value);
    public RealmList<Sitter> realmGet$sitters();
    public void realmSet$sitters(RealmList<Sitter> value);
}

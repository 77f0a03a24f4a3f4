/*
 * Stand-in for Realm's RealmObject (the Realm library ships only as Android native code, which
 * can't load on this JVM). Part of the in-memory store in Realm.java.
 */
package io.realm;

public abstract class RealmObject {

    public void deleteFromRealm() {
        Realm.STORE.remove(this);
    }
}

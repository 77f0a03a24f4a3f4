/*
 * Stand-in for Realm's RealmQuery: filters the in-memory store of Realm.java.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final List<E> mObjects;

    /**
     * Filters a snapshot taken at where(), unlike Realm, which queries at find time.
     */
    RealmQuery(List<E> objects) {
        mObjects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E object : mObjects) {
            if (Realm.matches(object, fieldName, value)) {
                kept.add(object);
            }
        }
        return new RealmQuery<>(kept);
    }

    public E findFirst() {
        return mObjects.isEmpty() ? null : mObjects.get(0);
    }
}

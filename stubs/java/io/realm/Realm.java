/*
 * Stand-in for Realm (the library ships only as Android native code, which can't load on this
 * JVM): one in-memory store for the process. Objects are kept by reference; copyToRealmOrUpdate
 * replaces a stored object of the same class and @PrimaryKey and stores the objects it links to.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class Realm {

    static final List<RealmObject> STORE = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * Does nothing in this stub, unlike Realm, where writes need an open write transaction; here
     * copyToRealmOrUpdate and deleteAll run with or without one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public void close() {
    }

    public void deleteAll() {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        synchronized (STORE) {
            for (RealmObject object : STORE) {
                if (clazz.isInstance(object)) {
                    objects.add(clazz.cast(object));
                }
            }
        }
        return new RealmQuery<>(objects);
    }

    /**
     * Stores and returns the very object passed in, whereas Realm returns a managed copy, so later
     * changes to the caller's object show up in this store.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (STORE) {
            Object key = primaryKey(object);
            if (key != null) {
                STORE.removeIf(stored -> stored != object && stored.getClass() == object.getClass()
                        && key.equals(primaryKey(stored)));
            }
            if (!STORE.contains(object)) {
                STORE.add(object);
            }
            for (Object linked : links(object)) {
                if (!STORE.contains(linked)) {
                    copyToRealmOrUpdate((RealmObject) linked);
                }
            }
        }
        return object;
    }

    private static List<Object> links(RealmObject object) {
        List<Object> linked = new ArrayList<>();
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                linked.add(value);
            } else if (value instanceof RealmList) {
                for (Object element : (Collection<?>) value) {
                    if (element instanceof RealmObject) {
                        linked.add(element);
                    }
                }
            }
        }
        return linked;
    }

    private static Object primaryKey(RealmObject object) {
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return read(field, object);
            }
        }
        return null;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean matches(Object object, String fieldName, Object value) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return Objects.equals(read(field, object), value);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
    }
}

/*
 * Stand-in for Realm's RealmList: a plain list, kept in memory with its owner.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}

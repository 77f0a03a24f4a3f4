/*
 * Realm object holding lists of sitters and parents, with Lombok accessors, and Serializable.
 */
package com.allevex.android.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommonFriends extends RealmObject implements Serializable {
  public RealmList<Sitter> sitters;
  public RealmList<Parent> parents;
}

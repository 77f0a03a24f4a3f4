/*
 * Getter and setter pairs for a child record; the id and parentId are boxed Long, so unlike
 * primitive ids they can hold null, and the parent link is a number, not an object reference.
 */
package io.realm;

import java.util.Date;

public interface ChildRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public Date realmGet$birthday();
    public void realmSet$birthday(Date value);
    public String realmGet$allergies();
    public void realmSet$allergies(String value);
    public String realmGet$informations();
    public void realmSet$informations(String value);
    public Long realmGet$parentId();
    public void realmSet$parentId(Long value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
}

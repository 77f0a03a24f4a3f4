/*
 * Getter and setter pairs for a language entry: a nullable Long id, a name, and creation and
 * update dates.
 */
package io.realm;

import java.util.Date;

public interface LanguageRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
}

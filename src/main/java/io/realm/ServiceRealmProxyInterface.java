/*
 * Getter and setter pairs for a service entry: a nullable Long id and adminId, a name, and
 * creation and update dates.
 */
package io.realm;

import java.util.Date;

public interface ServiceRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Long realmGet$adminId();
    public void realmSet$adminId(Long value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
}

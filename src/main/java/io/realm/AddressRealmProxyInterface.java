/*
 * Declares a getter and setter pair for each stored field of an address record: street, city, zip,
 * country code, coordinates as primitive doubles, links to a sitter, a parent and a sitting by
 * numeric id, and creation and update dates.
 */
package io.realm;

import java.util.Date;

public interface AddressRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    public String realmGet$street();
    public void realmSet$street(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$zip();
    public void realmSet$zip(String value);
    public String realmGet$informations();
    public void realmSet$informations(String value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    /**
     * These links are primitive long ids, so they can never hold null and an absent link must be
     * some number.
     */
    public long realmGet$sitterId();
    public void realmSet$sitterId(long value);
    public long realmGet$parentId();
    public void realmSet$parentId(long value);
    public long realmGet$sittingId();
    public void realmSet$sittingId(long value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
}

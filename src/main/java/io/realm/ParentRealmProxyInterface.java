/*
 * Declares a getter and setter pair, named realmGet$ and realmSet$ plus the field name, for every
 * stored field of a parent profile: identity and contact details, picture metadata, subscription
 * state, payment account identifiers, device identifiers, a list of children, and both a list of
 * addresses and a single main address.
 */
package io.realm;

import com.allevex.android.realm.Address;
import com.allevex.android.realm.Child;
import com.allevex.android.realm.MainAddress;

import java.util.Date;

public interface ParentRealmProxyInterface {
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$firstname();
    public void realmSet$firstname(String value);
    public String realmGet$lastname();
    public void realmSet$lastname(String value);
    public String realmGet$pictureContentType();
    public void realmSet$pictureContentType(String value);
    public Date realmGet$pictureUpdatedAt();
    public void realmSet$pictureUpdatedAt(Date value);
    /**
     * Boxed Double lets file size and rating be null; the primitive boolean flags further down,
     * such as fbConnect, activation and disengage, cannot be.
     */
    public Double realmGet$pictureFileSize();
    public void realmSet$pictureFileSize(Double value);
    public String realmGet$pictureFileName();
    public void realmSet$pictureFileName(String value);
    public Double realmGet$rating();
    public void realmSet$rating(Double value);
    public String realmGet$nationality();
    public void realmSet$nationality(String value);
    public Date realmGet$birthday();
    public void realmSet$birthday(Date value);
    public String realmGet$currency();
    public void realmSet$currency(String value);
    public boolean realmGet$fbConnect();
    public void realmSet$fbConnect(boolean value);
    public String realmGet$facebookId();
    public void realmSet$facebookId(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$authToken();
    public void realmSet$authToken(String value);
    public long realmGet$addressId();
    public void realmSet$addressId(long value);
    /**
     * Latitude and longitude are Strings here, while the sitter accessors declare Double for the
     * same names, so code moving values between the two must convert.
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    /**
     * Lists are exchanged as whole RealmList values: each setter takes a complete list, not single
     * items.
     */
    public RealmList<Address> realmGet$addresses();
    public void realmSet$addresses(RealmList<Address> value);
    public RealmList<Child> realmGet$children();
    public void realmSet$children(RealmList<Child> value);
    /**
     * subscriptionEnd is a nullable Date, kept apart from the primitive withoutSubscription flag.
     */
    public Date realmGet$subscriptionEnd();
    public void realmSet$subscriptionEnd(Date value);
    public boolean realmGet$withoutSubscription();
    public void realmSet$withoutSubscription(boolean value);
    public String realmGet$formule();
    public void realmSet$formule(String value);
    public boolean realmGet$activation();
    public void realmSet$activation(boolean value);
    public boolean realmGet$disengage();
    public void realmSet$disengage(boolean value);
    public String realmGet$mangopayId();
    public void realmSet$mangopayId(String value);
    public String realmGet$mangopayWalletId();
    public void realmSet$mangopayWalletId(String value);
    public String realmGet$mangopayCardId();
    public void realmSet$mangopayCardId(String value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    /**
     * userId and id are primitive int, unlike the long and Long ids of the address, child and
     * language accessors.
     */
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public MainAddress realmGet$mainAddress();
    public void realmSet$mainAddress(MainAddress value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public boolean realmGet$usingCoupon();
    public void realmSet$usingCoupon(boolean value);
    /**
     * Device type and device id are plain strings, with no further structure given in these
     * accessors.
     */
    public String realmGet$deviceType();
    public void realmSet$deviceType(String value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
}

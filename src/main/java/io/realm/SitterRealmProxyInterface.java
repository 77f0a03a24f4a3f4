/*
 * Declares a getter and setter pair, named realmGet$ and realmSet$ plus the field name, for every
 * stored field of a sitter profile: identity, contact and picture details, rating, description and
 * video link, availability and certification flags, response statistics, price and currency,
 * coordinates, payment account identifiers, subscription end, and links to addresses, languages,
 * services and common friends.
 */
package io.realm;

import com.allevex.android.realm.CommonFriends;
import com.allevex.android.realm.Language;
import com.allevex.android.realm.MainAddress;

import java.util.Date;

public interface SitterRealmProxyInterface {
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
    public Double realmGet$pictureFileSize();
    public void realmSet$pictureFileSize(Double value);
    public String realmGet$pictureFileName();
    public void realmSet$pictureFileName(String value);
    public Date realmGet$pictureUpdatedAt();
    public void realmSet$pictureUpdatedAt(Date value);
    public Date realmGet$birthday();
    public void realmSet$birthday(Date value);
    public String realmGet$nationality();
    public void realmSet$nationality(String value);
    public Double realmGet$rating();
    public void realmSet$rating(Double value);
    /**
     * commonFriends is one object that bundles lists of parents and sitters, not a list itself.
     */
    public CommonFriends realmGet$commonFriends();
    public void realmSet$commonFriends(CommonFriends value);
    /**
     * distance is kept as a String, not a number, unlike the Double latitude and longitude further
     * down.
     */
    public String realmGet$distance();
    public void realmSet$distance(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$currency();
    public void realmSet$currency(String value);
    public boolean realmGet$certified();
    public void realmSet$certified(boolean value);
    public String realmGet$videoUrl();
    public void realmSet$videoUrl(String value);
    /**
     * activation is a boxed Boolean and may be null, whereas the parent accessors declare a
     * primitive boolean of the same name.
     */
    public Boolean realmGet$activation();
    public void realmSet$activation(Boolean value);
    /**
     * Average response is held three ways, as a Double, a Long time and a preformatted String,
     * each with its own setter.
     */
    public Double realmGet$avgResponse();
    public void realmSet$avgResponse(Double value);
    public Long realmGet$avgResponseTime();
    public void realmSet$avgResponseTime(Long value);
    public String realmGet$avgResponseTimeFormated();
    public void realmSet$avgResponseTimeFormated(String value);
    public boolean realmGet$available();
    public void realmSet$available(boolean value);
    public String realmGet$authToken();
    public void realmSet$authToken(String value);
    /**
     * addressId is a primitive long held beside the addresses list and the mainAddress object.
     */
    public long realmGet$addressId();
    public void realmSet$addressId(long value);
    public String realmGet$mangopayId();
    public void realmSet$mangopayId(String value);
    public String realmGet$mangopayWalletId();
    public void realmSet$mangopayWalletId(String value);
    public String realmGet$mangopayBankAccountId();
    public void realmSet$mangopayBankAccountId(String value);
    /**
     * Coordinates are Double here but String in the parent accessors of the same names.
     */
    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public Date realmGet$subscriptionEnd();
    public void realmSet$subscriptionEnd(Date value);
    public RealmList<com.allevex.android.realm.Address> realmGet$addresses();
    public void realmSet$addresses(RealmList<com.allevex.android.realm.Address> value);
    public RealmList<com.allevex.android.realm.Language> realmGet$languages();
    public void realmSet$languages(RealmList<com.allevex.android.realm.Language> value);
    /**
     * mainLanguage and mainAddress are single object links, held apart from the languages and
     * addresses lists.
     */
    public Language realmGet$mainLanguage();
    public void realmSet$mainLanguage(Language value);
    public MainAddress realmGet$mainAddress();
    public void realmSet$mainAddress(MainAddress value);
    public RealmList<com.allevex.android.realm.Service> realmGet$services();
    public void realmSet$services(RealmList<com.allevex.android.realm.Service> value);
    /**
     * price is a nullable Double; the currency it is in sits in the separate currency String.
     */
    public Double realmGet$price();
    public void realmSet$price(Double value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$facebookId();
    public void realmSet$facebookId(String value);
    public boolean realmGet$fbConnect();
    public void realmSet$fbConnect(boolean value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    /**
     * id and userId are primitive int, as in the parent accessors and unlike the long ids of the
     * address accessors.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$deviceType();
    public void realmSet$deviceType(String value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
}

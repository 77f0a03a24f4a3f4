/*
 * Holds a sitter's profile as a Realm object and fills it from the network's SitterDto. The DTO
 * constructor copies each scalar field and turns nested DTOs into Realm models: the address,
 * language and service lists, the main language and the common friends. Each sitter among the
 * common friends is built with this same constructor, so any nesting in the DTO is followed all
 * the way down. The User methods read the copied fields. The two setMainAddress overloads write
 * the main address, and only the DTO overload also moves addressId.
 */
package com.allevex.android.realm;

import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.CommonFriendsDto;
import com.allevex.android.network.dto.LanguageDto;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.ServiceDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.utils.DateUtils;
import com.allevex.android.utils.StringUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.joda.time.Years;

@Data
@NoArgsConstructor
public class Sitter extends RealmObject implements User {

    /**
     * Realm keeps one stored object per id, so a second Sitter with the same id stands for the
     * same record.
     */
    @PrimaryKey
    private int id;

    private int userId;

    private String avatar;

    private String email;

    private String firstname;

    private String lastname;

    private String pictureContentType;

    private Double pictureFileSize;

    private String pictureFileName;

    private Date pictureUpdatedAt;

    private Date birthday;

    private String nationality;

    private Double rating;

    private CommonFriends commonFriends;

    private String distance;

    private String description;

    private String currency;

    private boolean certified;

    private String videoUrl;

    private Boolean activation;

    private Double avgResponse;

    private Long avgResponseTime;

    private String avgResponseTimeFormated;

    private boolean available;

    private String authToken;

    /**
     * Zero means no address id. A non-zero value alone satisfies the address check in
     * isProfileCompleted, even while mainAddress is null.
     */
    private long addressId;

    private String mangopayId;

    private String mangopayWalletId;

    private String mangopayBankAccountId;

    private Double latitude;

    private Double longitude;

    private Date subscriptionEnd;

    private RealmList<Address> addresses;

    private RealmList<Language> languages;

    private Language mainLanguage;

    private MainAddress mainAddress;

    private RealmList<Service> services;

    /**
     * Hourly price in cents, as the DTO gives it; null when not set.
     */
    private Double price;

    private String phone;

    private String facebookId;

    private boolean fbConnect;

    private Date createdAt;

    private Date updatedAt;

    private String deviceType;

    private String deviceId;

    /**
     * Copies the DTO field by field; nested DTOs become their Realm models, and missing lists
     * become empty ones.
     */
    public Sitter(SitterDto sitterDto) {
        setId(sitterDto.getId());
        setUserId(sitterDto.getUserId());
        setAvatar(sitterDto.getAvatar());
        setEmail(sitterDto.getEmail());
        setFirstname(sitterDto.getFirstname());
        setLastname(sitterDto.getLastname());
        setPictureContentType(sitterDto.getPictureContentType());
        setPictureFileSize(sitterDto.getPictureFileSize());
        setPictureFileName(sitterDto.getPictureFileName());
        setPictureUpdatedAt(sitterDto.getPictureUpdatedAt());
        setBirthday(sitterDto.getBirthday());
        setNationality(sitterDto.getNationality());
        setRating(sitterDto.getRating());
        // Builds new Sitter and Parent objects for the friends, so a friend's own common friends
        // are converted too, to whatever depth the DTO holds.
        setCommonFriends(toCommonFriends(sitterDto.getCommonFriends()));
        setDistance(sitterDto.getDistance());
        setDescription(sitterDto.getDescription());
        setCurrency(sitterDto.getCurrency());
        setCertified(sitterDto.isCertified());
        setVideoUrl(sitterDto.getVideoUrl());
        setActivation(sitterDto.getActivation());
        setAvgResponse(sitterDto.getAvgResponse());
        setAvgResponseTime(sitterDto.getAvgResponseTime());
        setAvgResponseTimeFormated(sitterDto.getAvgResponseTimeFormated());
        setAvailable(sitterDto.available);
        setAuthToken(sitterDto.getAuthToken());
        setAddressId(sitterDto.getAddressId());
        setMangopayId(sitterDto.getMangopayId());
        setMangopayWalletId(sitterDto.getMangopayWalletId());
        setMangopayBankAccountId(sitterDto.getMangopayBankAccountId());
        setLatitude(sitterDto.getLatitude());
        setLongitude(sitterDto.getLongitude());
        setSubscriptionEnd(sitterDto.getSubscriptionEnd());
        // After construction each list is non-null, holding one model per DTO entry, or none when
        // the DTO has no list.
        RealmList<Address> addresses = new RealmList<>();
        if (sitterDto.getAddresses() != null) {
            for (AddressDto addressDto : sitterDto.getAddresses()) {
                addresses.add(new Address(addressDto));
            }
        }
        setAddresses(addresses);
        RealmList<Language> languages = new RealmList<>();
        if (sitterDto.getLanguages() != null) {
            for (LanguageDto languageDto : sitterDto.getLanguages()) {
                languages.add(new Language(languageDto));
            }
        }
        setLanguages(languages);
        // With no main language in the DTO the field stays null, which keeps isProfileCompleted
        // false.
        if (sitterDto.getMainLanguage() != null) {
            setMainLanguage(new Language(sitterDto.getMainLanguage()));
        }
        // Goes through whichever setMainAddress overload matches the DTO's main-address type.
        setMainAddress(sitterDto.getMainAddress());
        RealmList<Service> services = new RealmList<>();
        if (sitterDto.getServices() != null) {
            for (ServiceDto serviceDto : sitterDto.getServices()) {
                services.add(new Service(serviceDto));
            }
        }
        setServices(services);
        // Without a DTO price the field stays null, and isProfileCompleted then returns false.
        // doubleValue() converts whatever Number the DTO holds, so a DTO price of 1500 is stored
        // as 1500.0 cents.
        if (sitterDto.getPrice() != null) {
            setPrice(sitterDto.getPrice().doubleValue());
        }
        setPhone(sitterDto.getPhone());
        setFacebookId(sitterDto.getFacebookId());
        setFbConnect(sitterDto.isFbConnect());
        setCreatedAt(sitterDto.getCreatedAt());
        setUpdatedAt(sitterDto.getUpdatedAt());
        setDeviceType(sitterDto.getDeviceType());
        setDeviceId(sitterDto.getDeviceId());
    }

    @Override
    public int getType() {
        return TYPE_SITTER;
    }

    /**
     * First name and last name joined by a space, skipping a missing part.
     */
    @Override
    public String getFullName() {
        return StringUtils.fullName(firstname, lastname);
    }

    /**
     * Whole years from the birthday to today; null when no birthday is set.
     */
    @Override
    public Years getAge() {
        return DateUtils.getAge(birthday);
    }

    /**
     * Complete once the profile screen is filled: names, email, phone, birthday, nationality, a
     * main address, an hourly price and a main language.
     */
    @Override
    public boolean isProfileCompleted() {
        // A blank string counts as missing, and either mainAddress or a non-zero addressId meets
        // the address rule. For example, a sitter with every field set, mainAddress null,
        // addressId 42 and price 1200.0 is complete, while the same sitter with price null is not.
        return !StringUtils.isNullOrEmpty(firstname) && !StringUtils.isNullOrEmpty(lastname)
                && !StringUtils.isNullOrEmpty(email) && !StringUtils.isNullOrEmpty(phone)
                && birthday != null && !StringUtils.isNullOrEmpty(nationality)
                && (mainAddress != null || addressId != 0)
                && price != null && mainLanguage != null;
    }

    /**
     * Declared because Lombok makes no setter when a method of the same name exists (the DTO
     * overload below).
     */
    public void setMainAddress(MainAddress mainAddress) {
        this.mainAddress = mainAddress;
    }

    /**
     * Replaces the main address with the DTO's (null clears it) and keeps addressId in step.
     */
    @Override
    public void setMainAddress(AddressDto addressDto) {
        // A DTO with no id counts as no address. It clears mainAddress but leaves addressId as it
        // was.
        if (addressDto == null || addressDto.getId() == null) {
            this.mainAddress = null;
        } else {
            this.mainAddress = new MainAddress(addressDto);
            // Unboxes the DTO id, which the check above has already found non-null.
            this.addressId = addressDto.getId();
        }
    }

    /**
     * The avatar URL.
     */
    @Override
    public String getPicture() {
        return avatar;
    }

    /**
     * Returns null for a null DTO. Otherwise both lists are set, empty when the DTO lacks them, so
     * readers of a non-null CommonFriends need no null checks on its lists.
     */
    private static CommonFriends toCommonFriends(CommonFriendsDto commonFriendsDto) {
        if (commonFriendsDto == null) {
            return null;
        }
        CommonFriends commonFriends = new CommonFriends();
        commonFriends.sitters = new RealmList<>();
        if (commonFriendsDto.getSitters() != null) {
            for (SitterDto sitterDto : commonFriendsDto.getSitters()) {
                commonFriends.sitters.add(new Sitter(sitterDto));
            }
        }
        commonFriends.parents = new RealmList<>();
        if (commonFriendsDto.getParents() != null) {
            for (ParentDto parentDto : commonFriendsDto.getParents()) {
                commonFriends.parents.add(new Parent(parentDto));
            }
        }
        return commonFriends;
    }
}

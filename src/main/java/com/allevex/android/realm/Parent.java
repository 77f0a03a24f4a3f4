/*
 * A parent as stored in the default Realm, built from a ParentDto when the application saves a
 * session and read back through the User interface, so screens can ask for type, name, age,
 * picture and profile completeness without caring whether the user is a parent or a sitter. The
 * main address lives both as a MainAddress object and as addressId, which setMainAddress keeps
 * together; isProfileCompleted accepts either one.
 */
package com.allevex.android.realm;

import com.allevex.android.network.dto.AddressDto;
import com.allevex.android.network.dto.ChildDto;
import com.allevex.android.network.dto.ParentDto;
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
public class Parent extends RealmObject implements User {

    /**
     * The primary key: copyToRealmOrUpdate updates a stored parent with the same id instead of
     * adding a second one, and a DTO without an id yields id 0.
     */
    @PrimaryKey
    private int id;

    private int userId;

    private String avatar;

    private String email;

    private String firstname;

    private String lastname;

    private String pictureContentType;

    private Date pictureUpdatedAt;

    private Double pictureFileSize;

    private String pictureFileName;

    private Double rating;

    private String nationality;

    private Date birthday;

    private String currency;

    private boolean fbConnect;

    private String facebookId;

    private String phone;

    private String authToken;

    /**
     * Set from the DTO's address_id, then overwritten by the main address's id when one is given.
     */
    private long addressId;

    /**
     * Text, like the DTO, unlike the sitter's numeric coordinates.
     */
    private String latitude;

    private String longitude;

    private RealmList<Address> addresses;

    private RealmList<Child> children;

    private Date subscriptionEnd;

    private boolean withoutSubscription;

    private String formule;

    private boolean activation;

    private boolean disengage;

    private String mangopayId;

    private String mangopayWalletId;

    private String mangopayCardId;

    private Date createdAt;

    private Date updatedAt;

    private MainAddress mainAddress;

    private boolean usingCoupon;

    private String deviceType;

    private String deviceId;

    /**
     * Copies the DTO field by field; its addresses, children and main address become their Realm
     * models, and missing lists become empty ones.
     */
    public Parent(ParentDto parentDto) {
        setId(parentDto.getId());
        setUserId(parentDto.getUserId());
        setAvatar(parentDto.getAvatar());
        setEmail(parentDto.getEmail());
        setFirstname(parentDto.getFirstname());
        setLastname(parentDto.getLastname());
        setPictureContentType(parentDto.getPictureContentType());
        setPictureUpdatedAt(parentDto.getPictureUpdatedAt());
        setPictureFileSize(parentDto.getPictureFileSize());
        setPictureFileName(parentDto.getPictureFileName());
        setRating(parentDto.getRating());
        setNationality(parentDto.getNationality());
        setBirthday(parentDto.getBirthday());
        setCurrency(parentDto.getCurrency());
        setFbConnect(parentDto.isFbConnect());
        setFacebookId(parentDto.getFacebookId());
        setPhone(parentDto.getPhone());
        setAuthToken(parentDto.getAuthToken());
        setAddressId(parentDto.getAddressId());
        setLatitude(parentDto.getLatitude());
        setLongitude(parentDto.getLongitude());
        // A missing list in the DTO becomes an empty RealmList, so a parent built here never has
        // null addresses or children.
        RealmList<Address> addresses = new RealmList<>();
        if (parentDto.getAddresses() != null) {
            for (AddressDto addressDto : parentDto.getAddresses()) {
                addresses.add(new Address(addressDto));
            }
        }
        setAddresses(addresses);
        RealmList<Child> children = new RealmList<>();
        if (parentDto.getChildren() != null) {
            for (ChildDto childDto : parentDto.getChildren()) {
                children.add(new Child(childDto));
            }
        }
        setChildren(children);
        setSubscriptionEnd(parentDto.getSubscriptionEnd());
        setWithoutSubscription(parentDto.isWithoutSubscription());
        setFormule(parentDto.getFormule());
        setActivation(parentDto.isActivation());
        // disengage is a public field on the DTO, so it is read directly rather than through a
        // getter.
        setDisengage(parentDto.disengage);
        setMangopayId(parentDto.getMangopayId());
        setMangopayWalletId(parentDto.getMangopayWalletId());
        setMangopayCardId(parentDto.getMangopayCardId());
        setCreatedAt(parentDto.getCreatedAt());
        setUpdatedAt(parentDto.getUpdatedAt());
        // Runs after setAddressId, so it wins: address_id 7 with main_address id 9 leaves
        // addressId 9, while a null or id-less main address leaves mainAddress null and addressId
        // 7.
        setMainAddress(parentDto.getMainAddress());
        setUsingCoupon(parentDto.isUsingCoupon());
        setDeviceType(parentDto.getDeviceType());
        setDeviceId(parentDto.getDeviceId());
    }

    @Override
    public int getType() {
        // The User constant for a parent, so callers can tell this apart from a Sitter.
        return TYPE_PARENT;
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
     * Complete once the profile screen's identity fields are filled (names, email, phone,
     * birthday, nationality) and a main address is set.
     */
    @Override
    public boolean isProfileCompleted() {
        // For example every text field set, birthday set, no mainAddress and addressId 12 gives
        // true; the same with addressId 0 gives false.
        return !StringUtils.isNullOrEmpty(firstname) && !StringUtils.isNullOrEmpty(lastname)
                && !StringUtils.isNullOrEmpty(email) && !StringUtils.isNullOrEmpty(phone)
                && birthday != null && !StringUtils.isNullOrEmpty(nationality)
                && (mainAddress != null || addressId != 0);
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
        // The null-id check matters because the reply sends a main address with a null id when
        // there is none; addressId is then left unchanged.
        if (addressDto == null || addressDto.getId() == null) {
            this.mainAddress = null;
        } else {
            this.mainAddress = new MainAddress(addressDto);
            // Unboxes the Long id; the branch above has already handled null.
            this.addressId = addressDto.getId();
        }
    }

    /**
     * The avatar URL.
     */
    @Override
    public String getPicture() {
        // Returns the avatar field unchanged, null when the DTO had none.
        return avatar;
    }
}

package com.allevex.android.network.dto;

import com.allevex.android.utils.DateUtils;
import com.allevex.android.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.Data;

import org.joda.time.Years;

@Data
public class ParentDto extends ErrorDto {

    /**
     * Primitive int like LoginDto's parent_id, so an absent id reads as 0.
     */
    private int id;

    @SerializedName("user_id")
    private int userId;

    private String avatar;

    private String email;

    private String firstname;

    private String lastname;

    @SerializedName("picture_content_type")
    private String pictureContentType;

    @SerializedName("picture_updated_at")
    private Date pictureUpdatedAt;

    @SerializedName("picture_file_size")
    private Double pictureFileSize;

    @SerializedName("picture_file_name")
    private String pictureFileName;

    /**
     * Average of the rates received; null when never rated.
     */
    private Double rating;

    /**
     * Friends shared with the user asking, when the reply carries them.
     */
    @SerializedName("common_friends")
    private CommonFriendsDto commonFriends;

    private String nationality;

    private Date birthday;

    private String currency;

    @SerializedName("fb_connect")
    private boolean fbConnect;

    @SerializedName("facebook_id")
    private String facebookId;

    private String phone;

    @SerializedName("auth_token")
    private String authToken;

    /**
     * Id of the main address, 0 when none.
     */
    @SerializedName("address_id")
    private long addressId;

    /**
     * Text coordinates, as the parent model stores them.
     */
    private String latitude;

    private String longitude;

    private List<AddressDto> addresses;

    private List<ChildDto> children;

    @SerializedName("main_address")
    private AddressDto mainAddress;

    @SerializedName("subscription_end")
    private Date subscriptionEnd;

    @SerializedName("without_subscription")
    private boolean withoutSubscription;

    private String formule;

    private boolean activation;

    /**
     * True once the parent has asked to stop the subscription at its end; read as a field.
     */
    public boolean disengage;

    @SerializedName("mangopay_id")
    private String mangopayId;

    @SerializedName("mangopay_wallet_id")
    private String mangopayWalletId;

    @SerializedName("mangopay_card_id")
    private String mangopayCardId;

    @SerializedName("using_coupon")
    private boolean usingCoupon;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * First name and last name joined by a space, skipping a missing part: "Anna Smith", "Anna",
     * or "" when both are null.
     */
    public String getFullName() {
        return StringUtils.fullName(firstname, lastname);
    }

    /**
     * Whole years from the birthday to today; null when no birthday is set.
     */
    public Years getAge() {
        return DateUtils.getAge(birthday);
    }
}

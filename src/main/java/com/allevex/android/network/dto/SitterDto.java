package com.allevex.android.network.dto;

import com.allevex.android.utils.DateUtils;
import com.allevex.android.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.mapzen.helpers.DistanceFormatter;

import java.util.Date;
import java.util.List;

import lombok.Data;

import org.joda.time.Years;

@Data
public class SitterDto extends ErrorDto {

    /**
     * Primitive int like LoginDto's sitter_id, so an absent id reads as 0.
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

    @SerializedName("picture_file_size")
    private Double pictureFileSize;

    @SerializedName("picture_file_name")
    private String pictureFileName;

    @SerializedName("picture_updated_at")
    private Date pictureUpdatedAt;

    private Date birthday;

    private String nationality;

    /**
     * Average of the rates received; null when never rated.
     */
    private Double rating;

    /**
     * Friends shared with the user asking, sent with the nearest sitters.
     */
    @SerializedName("common_friends")
    private CommonFriendsDto commonFriends;

    /**
     * Distance from the address searched from, as text (a JSON number is read too); null when
     * the reply has none.
     */
    private String distance;

    private String description;

    private String currency;

    private boolean certified;

    @SerializedName("video_url")
    private String videoUrl;

    /**
     * Boxed, so it stays null when the reply leaves it out.
     */
    private Boolean activation;

    @SerializedName("avg_response")
    private Double avgResponse;

    /**
     * Average delay before answering a proposal, in seconds; null when unknown.
     */
    @SerializedName("avg_response_time")
    private Long avgResponseTime;

    /**
     * Open to new sittings; read as a field.
     */
    public boolean available;

    /**
     * Whether the parent asking has this sitter among the favourites; read as a field.
     */
    @SerializedName("is_favourite")
    public boolean isFavourite;

    @SerializedName("auth_token")
    private String authToken;

    /**
     * Id of the main address, 0 when none.
     */
    @SerializedName("address_id")
    private long addressId;

    @SerializedName("mangopay_id")
    private String mangopayId;

    @SerializedName("mangopay_wallet_id")
    private String mangopayWalletId;

    @SerializedName("mangopay_bank_account_id")
    private String mangopayBankAccountId;

    private Double latitude;

    private Double longitude;

    @SerializedName("subscription_end")
    private Date subscriptionEnd;

    @SerializedName("without_subscription")
    private boolean withoutSubscription;

    private String formule;

    private List<AddressDto> addresses;

    private List<LanguageDto> languages;

    @SerializedName("main_language")
    private LanguageDto mainLanguage;

    @SerializedName("main_address")
    private AddressDto mainAddress;

    private List<ServiceDto> services;

    /**
     * Hourly price in cents (1250 is 12.50); null when not set. A JSON 1250.0 reads as 1250.
     */
    private Integer price;

    private String phone;

    @SerializedName("facebook_id")
    private String facebookId;

    @SerializedName("fb_connect")
    private boolean fbConnect;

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

    /**
     * The services' names joined with ", " in list order ("" when there are none).
     */
    public String getAllServicesString() {
        StringBuilder all = new StringBuilder();
        if (services != null) {
            for (ServiceDto service : services) {
                appendName(all, displayName(service.getNameTranslations(), service.getName()));
            }
        }
        return all.toString();
    }

    /**
     * The languages other than the main one, names joined with ", " in list order ("" when
     * there are none).
     */
    public String getAllOtherLanguageString() {
        StringBuilder all = new StringBuilder();
        if (languages != null) {
            for (LanguageDto language : languages) {
                if (mainLanguage != null && mainLanguage.getId() != null
                        && mainLanguage.getId().equals(language.getId())) {
                    continue;
                }
                appendName(all, displayName(language.getNameTranslations(), language.getName()));
            }
        }
        return all.toString();
    }

    /**
     * The average response time as hours and minutes: 2700 s gives "45min", 8100 s "2h15min",
     * 7200 s "2h"; under a minute gives "1min". Null when the time is unknown.
     */
    public String getAvgResponseTimeFormated() {
        if (avgResponseTime == null) {
            return null;
        }
        long minutes = Math.max(1, Math.round(avgResponseTime / 60.0));
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return String.format("%dmin", minutes);
        } else if (minutes == 0) {
            return String.format("%dh", hours);
        }
        return String.format("%dh%02dmin", hours, minutes);
    }

    /**
     * Like SittingDto's: the distance parsed as a number (0 when missing or unparsable),
     * truncated to an int and formatted.
     */
    public String getDistanceFormatted() {

        float dist = 0;

        try {
            dist = Float.parseFloat(String.valueOf(distance));
        } catch (NumberFormatException ex) {
            // an unparsable distance is shown as 0
        }

        return DistanceFormatter.format((int) dist);
    }

    /**
     * The French translation the screens show, else the plain name.
     */
    private static String displayName(NameTranslationsDto translations, String name) {
        if (translations != null && translations.getFr() != null) {
            return translations.getFr();
        }
        return name;
    }

    private static void appendName(StringBuilder builder, String name) {
        if (name == null) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(", ");
        }
        builder.append(name);
    }
}

/*
 * Carries one payment card record as Gson reads it from JSON with capitalised keys, on top of the
 * fields inherited from ErrorDto. Lombok's @Data supplies accessors, equals, hashCode and
 * toString.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class CardDto extends ErrorDto {

    @SerializedName("Id")
    private long id;

    @SerializedName("Tag")
    private String tag;

    @SerializedName("CreationDate")
    private Date creationDate;

    @SerializedName("UserId")
    private long userId;

    @SerializedName("AccessKey")
    private String accessKey;

    @SerializedName("PreregistrationData")
    private String preregistrationData;

    @SerializedName("RegistrationData")
    private String registrationData;

    /**
     * CardId and ResultCode are boxed Long, so they stay null when the key is absent, while the
     * primitive Id and UserId fall back to 0.
     */
    @SerializedName("CardId")
    private Long cardId;

    @SerializedName("CardType")
    private String cardType;

    @SerializedName("CardRegistrationURL")
    private String cardRegistrationURL;

    @SerializedName("ResultCode")
    private Long resultCode;

    @SerializedName("ResultMessage")
    private String resultMessage;

    @SerializedName("Currency")
    private String currency;

    @SerializedName("Status")
    private String status;

    @SerializedName("ExpirationDate")
    public String expirationDate;

    @SerializedName("Alias")
    public String alias;

    @SerializedName("CardProvider")
    public String cardProvider;

    @SerializedName("Country")
    public String country;

    @SerializedName("Product")
    public String product;

    @SerializedName("BankCode")
    public String bankCode;

    /**
     * As a primitive, active reads as false when the JSON has no Active key.
     */
    @SerializedName("Active")
    public boolean active;

    @SerializedName("Validity")
    public String validity;

    /**
     * Joins the provider with a masked group and the alias from index 12 on, so a 16-character
     * alias ending in 1234 shows as "provider - **** **** **** 1234". alias must be non-null and
     * at least 12 characters long, or substring throws.
     */
    public String getCardFormatted() {
        return cardProvider + " - **** **** **** " + alias.substring(12);
    }
}

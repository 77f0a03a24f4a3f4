/*
 * A bank account record as Gson reads it from the payment provider's JSON, each upper-case key
 * mapped by @SerializedName onto a field, with Lombok generating the accessors.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class BankDto extends ErrorDto {

    /**
     * Keys start upper-case like the other payment-provider objects (CardDto, WalletDto).
     */
    @SerializedName("Id")
    private long id;

    @SerializedName("Tag")
    private String tag;

    @SerializedName("CreationDate")
    private Date creationDate;

    /**
     * Primitive, so an absent UserId reads as 0, as an absent Id does.
     */
    @SerializedName("UserId")
    private long userId;

    @SerializedName("Type")
    private String type;

    @SerializedName("OwnerName")
    private String ownerName;

    @SerializedName("OwnerAddress")
    private OwnerAddressDto ownerAddress;

    /**
     * Null when the account was refused.
     */
    @SerializedName("IBAN")
    private String iban;

    @SerializedName("BIC")
    private String bic;

    /**
     * An absent key reads as false.
     */
    @SerializedName("Active")
    private boolean active;
}

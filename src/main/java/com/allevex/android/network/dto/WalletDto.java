/*
 * Gson maps a wallet JSON object with capitalised keys onto these fields, and Lombok's @Data adds
 * accessors.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class WalletDto extends ErrorDto {

    /**
     * A primitive long, so a missing Id reads as 0.
     */
    @SerializedName("Id")
    private long id;

    @SerializedName("Tag")
    private String tag;

    @SerializedName("CreationDate")
    private Date creationDate;

    @SerializedName("Currency")
    private String currency;

    @SerializedName("Balance")
    private BalanceDto balance;

}

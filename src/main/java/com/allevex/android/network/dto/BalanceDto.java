package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class BalanceDto extends ErrorDto {

    /**
     * In cents, like every amount except a sitting's payed.
     */
    @SerializedName("Amount")
    private Long amount;

    @SerializedName("Currency")
    private String currency;
}

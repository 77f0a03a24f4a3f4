/*
 * Gson-mapped coupon; timestamps parse into Date using Gson's configured date format, and error
 * fields come from ErrorDto.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class CouponDto extends ErrorDto {

    private Long id;

    private String code;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Primitive, so a missing key leaves 0 rather than null.
     */
    private long usage;

    @SerializedName("valid_until")
    private Date validUntil;

    /**
     * Defaults to false when absent.
     */
    private boolean activation;
}

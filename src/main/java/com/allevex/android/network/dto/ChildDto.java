/*
 * Gson-mapped child record whose snake_case JSON keys bind to camelCase fields; inherited error
 * fields let one object carry either data or failure.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class ChildDto extends ErrorDto {
    private Long id;

    private String firstname;

    @SerializedName("parent_id")
    private Long parentId;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    private Date birthday;

    private String informations;

    private String allergies;
}

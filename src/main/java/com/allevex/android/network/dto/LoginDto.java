/*
 * Login response holding the auth token and account ids.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class LoginDto extends ErrorDto {

    @SerializedName("auth_token")
    private String authToken;

    /**
     * Int ids read as 0 when the key is absent.
     */
    @SerializedName("parent_id")
    private int parentId;

    @SerializedName("sitter_id")
    private int sitterId;

}

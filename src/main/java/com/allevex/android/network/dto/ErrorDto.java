/*
 * Shared error fields inherited by the response DTOs here; @Data's accessors serve every subclass.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ErrorDto implements Serializable {
    private String message;

    /**
     * Kept as text, not a number.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("message_key")
    private String messageKey;
}

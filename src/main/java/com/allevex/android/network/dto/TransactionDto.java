/*
 * Gson fills these fields from a JSON transaction, with @SerializedName mapping the snake_case
 * keys, and Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class TransactionDto extends ErrorDto {

    /**
     * Every numeric field is a boxed Long, so an absent key leaves null rather than zero.
     */
    private Long id;

    private String tag;

    private Long author;

    @SerializedName("created_at")
    private Date createdAt;


    @SerializedName("credited_user_id")
    private Long creditedUserId;

    @SerializedName("debited_funds")
    private Long debitedFunds;

    @SerializedName("credited_funds")
    private Long creditedFunds;

    private ParentDto parent;
    private SitterDto sitter;
    private SittingDto sitting;

    @SerializedName("sitting_id")
    private Long sittingId;
    @SerializedName("parent_id")
    private Long parentId;
    @SerializedName("sitter_id")
    private Long sitterId;

    private Long fees;
}

/*
 * Gson fills this record from JSON, holding ids and nested objects for a sitter, a parent and a
 * target of each, and Lombok's @Data adds accessors, equals, hashCode and toString.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class WaitingResponseDto  extends ErrorDto {

    private Long id;

    @SerializedName("sitter_id")
    private Long sitterId;

    @SerializedName("parent_id")
    private Long parentId;

    @SerializedName("parent_target_id")
    private Long parentTargetId;

    @SerializedName("sitter_target_id")
    private Long sitterTargetId;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * acceptedAt and refusedAt stay null when the JSON lacks those keys.
     */
    @SerializedName("accepted_at")
    private Date acceptedAt;

    @SerializedName("refused_at")
    private Date refusedAt;

    /**
     * Primitive booleans read false when their keys are absent, so a missing flag cannot be told
     * from false.
     */
    @SerializedName("invitation_notification_sent")
    private boolean invitationNotificationSent;

    @SerializedName("response_notification_sent")
    private boolean responseNotificationSent;

    private ParentDto parent;

    private SitterDto sitter;

    @SerializedName("parent_target")
    private ParentDto parentTarget;

    @SerializedName("sitter_target")
    private SitterDto sitterTarget;
}

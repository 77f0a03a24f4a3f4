/*
 * Holds a chat channel record as Gson reads it from snake_case JSON keys: ids of the sitter,
 * parent, sitting and admin, plus the nested parent, sitter and message objects.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class ChannelDto extends ErrorDto {

    private Long id;
    private boolean active;

    @SerializedName("admin_chan")
    private boolean adminChan;

    @SerializedName("sitter_can_talk")
    private boolean sitterCanTalk;

    @SerializedName("sitter_id")
    private Long sitterId;

    @SerializedName("parent_id")
    private Long parentId;

    @SerializedName("sitting_id")
    private Long sittingId;

    @SerializedName("admin_id")
    private Long adminId;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    private ParentDto parent;
    private SitterDto sitter;

    /**
     * Stays null when the JSON has no messages key.
     */
    public List<MessageDto> messages;
}

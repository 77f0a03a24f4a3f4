/*
 * Holds one chat message mapped from JSON by Gson, with snake_case keys bound through
 * SerializedName, plus the parent or sitter involved and author details. Lombok generates
 * accessors and an equals/hashCode that ignores the inherited ErrorDto fields. getAgo adds a
 * display string built from the creation time.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@Data
@EqualsAndHashCode(callSuper = false)
public class MessageDto extends ErrorDto {
    private Long id;
    @SerializedName("chan_id")
    private Long chanId;
    @SerializedName("parent_id")
    private Long parentId;
    @SerializedName("sitter_id")
    private Long sitterId;
    @SerializedName("notification_sent")
    private boolean notificationSent;
    private String author;
    private String content;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("message_notification_sent")
    private boolean messageNotificationSent;
    private ParentDto parent;
    private SitterDto sitter;
    @SerializedName("author_type")
    private String authorType;
    @SerializedName("author_id")
    private Long authorId;

    /**
     * Returns the creation date in a fixed day/month/year - hour:minute form, e.g. 05/03/2021 -
     * 14:07, using the default time zone. Joda treats a null createdAt as the current instant.
     */
    public String getAgo() {
        DateTime dt = new DateTime(createdAt);
        DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MM/YYYY - HH:mm");
        return fmt.print(dt);
    }

}

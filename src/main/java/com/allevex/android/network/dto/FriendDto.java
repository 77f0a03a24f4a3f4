/*
 * Response wrapper whose friends key deserializes into a Friend.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class FriendDto extends ErrorDto implements IDtoObject<Friend> {

    @SerializedName("friends")
    private Friend friends;

    /**
     * Returns the nested Friend, null when the key was missing.
     */
    @Override
    public Friend getObject() {
        return friends;
    }

}

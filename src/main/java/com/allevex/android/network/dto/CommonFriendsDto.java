/*
 * Holds the sitters and parents two users share.
 */
package com.allevex.android.network.dto;

import java.util.List;

import lombok.Data;

@Data
public class CommonFriendsDto extends ErrorDto {
    public List<SitterDto> sitters;
    public List<ParentDto> parents;

    /**
     * Sums both lists; throws NullPointerException if either key was absent, since Gson leaves it
     * null.
     */
    public int getCountCommonFriends() {
        return sitters.size() + parents.size();
    }
}

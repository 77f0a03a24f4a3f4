/*
 * Payload bundling friend parents and sitters, unwrapped through FriendDto.getObject().
 */
package com.allevex.android.network.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Friend implements Serializable {
    List<ParentDto> parents;
    List<SitterDto> sitters;
}

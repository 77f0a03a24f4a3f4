/*
 * Splits pending invitations into two lists by which side still must answer.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class InvitationDto extends ErrorDto {

    /**
     * Invitations the current user has not yet answered.
     */
    @SerializedName("waiting_for_my_response")
    private List<WaitingResponseDto> waitingForMyResponse;

    /**
     * Invitations sent by the user awaiting the other side.
     */
    @SerializedName("waiting_for_a_response")
    private List<WaitingResponseDto> waitingForAResponse;

}

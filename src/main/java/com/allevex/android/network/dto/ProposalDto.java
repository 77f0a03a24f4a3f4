/*
 * Pairs a parent and a sitter under the JSON keys parent and sitter. Lombok equality skips the
 * ErrorDto fields.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class ProposalDto extends ErrorDto {

    @SerializedName("parent")
    public ParentDto parent;

    @SerializedName("sitter")
    public SitterDto sitter;

}

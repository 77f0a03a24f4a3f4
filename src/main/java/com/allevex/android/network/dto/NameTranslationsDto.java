/*
 * Carries a name in English and French, with equality ignoring ErrorDto fields.
 */
package com.allevex.android.network.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class NameTranslationsDto extends ErrorDto {
    private String en;
    private String fr;
}

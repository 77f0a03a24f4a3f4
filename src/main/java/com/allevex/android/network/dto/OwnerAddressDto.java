/*
 * The bank account owner's postal address from the payment provider, read by Gson from upper-case
 * keys and joined into one display line by getFullAddress.
 */
package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class OwnerAddressDto extends ErrorDto {

    @SerializedName("AddressLine1")
    private String addressLine1;

    @SerializedName("AddressLine2")
    private String addressLine2;

    @SerializedName("City")
    private String city;

    @SerializedName("Region")
    private String region;

    @SerializedName("PostalCode")
    private String postalCode;

    @SerializedName("Country")
    private String country;

    /**
     * Joins the non-empty parts: lines with ", ", then ", " postal code, " " city, ", " region and
     * ", " country. For example "1 Main St", "75001", "Paris", "FR" give "1 Main St, 75001 Paris,
     * FR"; all empty gives "".
     */
    public String getFullAddress() {
        StringBuilder fullAddress = new StringBuilder();
        append(fullAddress, ", ", addressLine1);
        append(fullAddress, ", ", addressLine2);
        append(fullAddress, ", ", postalCode);
        // The space pairs postal code and city, but it also follows any earlier part: lines "1
        // Main St" and city "Paris" with no postal code give "1 Main St Paris".
        append(fullAddress, " ", city);
        append(fullAddress, ", ", region);
        append(fullAddress, ", ", country);
        return fullAddress.toString();
    }

    /**
     * The separator is written only once the builder holds text, so the first present part never
     * gets one, and each part is trimmed before use.
     */
    private static void append(StringBuilder builder, String separator, String part) {
        if (part == null || part.trim().isEmpty()) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(separator);
        }
        builder.append(part.trim());
    }
}

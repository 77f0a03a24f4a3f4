package com.allevex.android.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class AddressDto extends ErrorDto {

    /**
     * Boxed: the main-address reply carries a null id when the user has no address yet.
     */
    private Long id;

    private String street;

    private String zip;

    private String city;

    @SerializedName("country_code")
    private String countryCode;

    private String informations;

    @SerializedName("parent_id")
    private Long parentId;

    @SerializedName("sitter_id")
    private Long sitterId;

    @SerializedName("sitting_id")
    private Long sittingId;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Set on the client only (the address list marks the user's main address); transient, so Gson
     * neither reads nor writes it.
     */
    private transient boolean mainAddress;

    /**
     * Same joining as realm Address: street, ", " zip, " " city, ", " country code, each part only
     * when non-null and each separator only after earlier text.
     */
    public String getFormatedAddress() {
        StringBuilder formatedAddress = new StringBuilder();
        if (this.street != null) {
            formatedAddress.append(this.street);
        }
        if (this.zip != null) {
            if (formatedAddress.length() > 0) {
                formatedAddress.append(", ");
            }
            formatedAddress.append(this.zip);
        }
        if (this.city != null) {
            if (formatedAddress.length() > 0) {
                formatedAddress.append(" ");
            }
            formatedAddress.append(this.city);
        }
        if (this.countryCode != null) {
            if (formatedAddress.length() > 0) {
                formatedAddress.append(", ");
            }
            formatedAddress.append(this.countryCode);
        }
        return formatedAddress.toString();
    }
}

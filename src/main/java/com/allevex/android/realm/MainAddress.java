/*
 * Realm-stored address built from a network AddressDto, plus a helper that joins its present parts
 * into one display line. The owner ids link the address to a parent, sitter or sitting, and the
 * latitude and longitude are set only through setters.
 */
package com.allevex.android.realm;

import com.allevex.android.network.dto.AddressDto;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class MainAddress extends RealmObject {

    @PrimaryKey
    private long id;

    private String street;

    private String zip;

    private String city;

    @SerializedName("country_code")
    private String countryCode;

    private String informations;

    /**
     * Primitive longs, so an owner id that the DTO leaves unset stays 0 rather than null.
     */
    private long parentId;

    private long sitterId;

    private long sittingId;

    private Date createdAt;

    private Date updatedAt;

    private double lat;

    private double lng;

    public MainAddress() {
    }

    public MainAddress(AddressDto addressDto) {
        setId(addressDto.getId());
        setStreet(addressDto.getStreet());
        setZip(addressDto.getZip());
        setCity(addressDto.getCity());
        setCountryCode(addressDto.getCountryCode());
        setInformations(addressDto.getInformations());
        // The DTO's owner ids can be null, and unboxing null into these long setters would throw,
        // so each is copied only when present.
        if (addressDto.getParentId() != null) {
            setParentId(addressDto.getParentId());
        }
        if (addressDto.getSittingId() != null) {
            setSittingId(addressDto.getSittingId());
        }
        if (addressDto.getSitterId() != null) {
            setSitterId(addressDto.getSitterId());
        }
        setCreatedAt(addressDto.getCreatedAt());
        setUpdatedAt(addressDto.getUpdatedAt());
    }

    /**
     * Skips null parts, and each separator is added only when something is already in the builder.
     * For example, "1 Main St", "75001", "Paris", "FR" gives "1 Main St, 75001 Paris, FR". With no
     * street it gives "75001 Paris, FR", and with every part null it gives an empty string.
     */
    public String getFormatedAddress() {
        StringBuilder builder = new StringBuilder();
        if (this.street != null) {
            builder.append(this.street);
        }
        if (this.zip != null) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(this.zip);
        }
        if (this.city != null) {
            // Zip and city are joined by a space, not a comma, so they read as one unit.
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(this.city);
        }
        if (this.countryCode != null) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(this.countryCode);
        }
        return builder.toString();
    }
}

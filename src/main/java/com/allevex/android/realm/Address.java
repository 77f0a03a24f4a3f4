/*
 * Address record stored in Realm, filled from an AddressDto received over the network and able to
 * render itself as one display line. Lombok's @Data generates the getters and setters that the
 * constructor and the formatter call.
 */
package com.allevex.android.realm;

import com.allevex.android.network.dto.AddressDto;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Address extends RealmObject {
  @PrimaryKey
  private long id;

  private String street;

  private String zip;

  private String city;

  @SerializedName("country_code")
  private String countryCode;

  private String informations;

  private long parentId;

  private long sitterId;

  private long sittingId;

  private Date createdAt;

  private Date updatedAt;
  private double lat;
  private double lng;

  /**
   * Copies the DTO field by field. The sitting and sitter ids are copied only when the DTO has
   * them, because unboxing a null into these primitive long fields would throw; when absent they
   * stay 0.
   */
  public Address(AddressDto addressDto) {
    this.setId(addressDto.getId());
    this.setStreet(addressDto.getStreet());
    this.setZip(addressDto.getZip());
    this.setCity(addressDto.getCity());
    this.setCountryCode(addressDto.getCountryCode());
    this.setInformations(addressDto.getInformations());
    this.setParentId(addressDto.getParentId());
    if (addressDto.getSittingId() != null) {
      this.setSittingId(addressDto.getSittingId());
    }
    if (addressDto.getSitterId() != null) {
      this.setSitterId(addressDto.getSitterId());
    }
    this.setCreatedAt(addressDto.getCreatedAt());
    this.setUpdatedAt(addressDto.getUpdatedAt());
  }

  /**
   * Skips null parts and adds a separator only after text already exists, so there is never a
   * leading separator. For example, street "1 Main St", zip null, city "Paris" and country "FR"
   * give "1 Main St Paris, FR". If every part is null, the result is "".
   */
  public String getFormatedAddress() {
    StringBuilder formatedAddress = new StringBuilder();
    if (this.getStreet() != null) {
      formatedAddress.append(this.getStreet());
    }
    if (this.getZip() != null) {
      if (formatedAddress.length() > 0) {
        formatedAddress.append(", ");
      }
      formatedAddress.append(this.getZip());
    }
    if (this.getCity() != null) {
      if (formatedAddress.length() > 0) {
        formatedAddress.append(" ");
      }
      formatedAddress.append(this.getCity());
    }
    if (this.getCountryCode() != null) {
      if (formatedAddress.length() > 0) {
        formatedAddress.append(", ");
      }
      formatedAddress.append(this.getCountryCode());
    }

    return formatedAddress.toString();
  }
}

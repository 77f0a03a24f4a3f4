/*
 * Child record stored in Realm, copied from a ChildDto, whose age in whole years comes from its
 * birthday.
 */
package com.allevex.android.realm;

import com.allevex.android.network.dto.ChildDto;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.joda.time.LocalDate;
import org.joda.time.Years;

@Data
@NoArgsConstructor
public class Child extends RealmObject {
  @PrimaryKey
  private Long id;
  private String firstname;
  private Long parentId;
  private Date createdAt;
  private Date updatedAt;
  private Date birthday;
  private String informations;
  private String allergies;

  public Child(ChildDto childDto) {
    this.setId(childDto.getId());
    this.setFirstname(childDto.getFirstname());
    this.setParentId(childDto.getParentId());
    this.setCreatedAt(childDto.getCreatedAt());
    this.setUpdatedAt(childDto.getUpdatedAt());
    this.setBirthday(childDto.getBirthday());
    this.setInformations(childDto.getInformations());
    this.setAllergies(childDto.getAllergies());
  }

  /**
   * Returns null when no birthday is set. Otherwise it turns the stored Date into a calendar date
   * in the device's default time zone and counts the completed years up to today. A child whose
   * eighth birthday is tomorrow gets 7.
   */
  public Years getAge() {
    Years age = null;
    if (this.getBirthday() != null) {
      Calendar c = Calendar.getInstance();
      c.setTime(this.getBirthday());

      // Calendar months are 0-based, LocalDate months are 1-based
      LocalDate birthdate = new LocalDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
      // Today's date in the default time zone, the same zone Calendar.getInstance used for the
      // birthday, so both dates are compared on one calendar.
      LocalDate now = new LocalDate();
      age = Years.yearsBetween(birthdate, now);
    }

    return age;
  }
}

/*
 * Common view of parent and sitter profiles, telling them apart through getType() and exposing
 * identity, addresses, age and subscription details.
 */
package com.allevex.android.realm;

import com.allevex.android.network.dto.AddressDto;

import io.realm.RealmList;

import java.util.Date;

import org.joda.time.Years;

public interface User {

    /**
     * The values getType() is compared against: 0 for a parent, 1 for a sitter.
     */
    int TYPE_PARENT = 0;

    int TYPE_SITTER = 1;

    int getId();

    long getAddressId();

    RealmList<Address> getAddresses();

    Date getBirthday();

    String getFullName();

    String getNationality();

    int getType();

    Years getAge();

    boolean isProfileCompleted();

    MainAddress getMainAddress();

    void setMainAddress(AddressDto addressDto);

    Date getSubscriptionEnd();

    String getPicture();

}

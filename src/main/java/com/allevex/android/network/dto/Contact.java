package com.allevex.android.network.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * A phone-book or Facebook contact to invite; built on the device, never read from the API.
 */
@Data
public class Contact implements Serializable {

    private String name;

    /**
     * The contact's email, or a fixed label for a Facebook friend.
     */
    private String email;

    /**
     * ContactListAdapter.TYPE_EMAIL or TYPE_FACEBOOK.
     */
    private int type;

    private String photoUri;

    private String facebookId;
}

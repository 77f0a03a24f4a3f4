/*
 * Builds a sign-up record from a JSON profile object. Email, names and id are copied when present,
 * a password is derived from the id, and a nested picture URL is pulled out. Each key is read on
 * its own, so a missing or mistyped value leaves only that field null. The empty constructor and
 * SerializedName keys let Gson rebuild or write out the same record.
 */
package com.allevex.android.network.dto;

import com.allevex.android.utils.SaltAndPepper;
import com.allevex.android.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.json.JSONException;
import org.json.JSONObject;

@EqualsAndHashCode
@Data
@ToString
public class ResultFacebookDto implements Serializable {

    private String email;
    private String password;
    private String firstname;
    private String lastname;

    @SerializedName("facebook_id")
    private String facebookId;

    @SerializedName("fb_connect")
    private boolean fbConnect;

    private JSONObject picture;

    @SerializedName("data")
    private JSONObject pictureData;

    @SerializedName("url")
    private String pictureUrl;

    public ResultFacebookDto() {
        //For serialization
    }

    /**
     * Expects the id under the key id and the names under first_name and last_name. A null
     * jsonObject fails with a NullPointerException at the first has call.
     */
    public ResultFacebookDto(JSONObject jsonObject) {
        if(jsonObject.has("email")) {
            try {
                this.email = jsonObject.getString("email");
            } catch (JSONException e) {
                // Field left unset.
            }
        }

        if(jsonObject.has("first_name")) {
        try {
            this.firstname = jsonObject.getString("first_name");
        } catch (JSONException e) {
            // Field left unset.
        }
        }
        if(jsonObject.has("last_name")) {
        try {
            this.lastname = jsonObject.getString("last_name");
        } catch (JSONException e) {
            // Field left unset.
        }
        }
        if(jsonObject.has("id")) {
        try {
            this.facebookId = jsonObject.getString("id");
            // The password comes only from facebookId. If encrypt throws, facebookId is already
            // set while password stays null.
            this.password = SaltAndPepper.encrypt(this.facebookId);
        } catch (JSONException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Fields left as far as they were set.
        }
        }

        if(jsonObject.has("picture")) {
            try {
                picture = jsonObject.getJSONObject("picture");
                // Walks picture.data.url, reading each level only if it is present, so a picture
                // without data leaves pictureData and pictureUrl null.
                if(picture.has("data"))
                    pictureData = picture.getJSONObject("data");
                if(pictureData != null && pictureData.has("url"))
                    pictureUrl = pictureData.getString("url");
                // An empty url string is turned into null, so an absent URL and an empty one both
                // end up null.
                if(StringUtils.isNullOrEmpty(pictureUrl)) {
                    pictureUrl = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Set no matter which keys were found, so every record built from JSON has fbConnect true.
        this.fbConnect = true;
    }
}

/*
 * Stores a login session as a Realm object: a random UUID key, an access token, and a linked
 * Parent or Sitter. getUser returns whichever of the two is linked, preferring the parent. Lombok
 * @Data generates the accessors.
 */
package com.allevex.android.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import lombok.Data;

@Data
public class UserSession extends RealmObject {

    @PrimaryKey
    private String id;

    private Date createdAt;

    private Date expiresAt;

    private String token;

    private Parent parent;

    private Sitter sitter;

    public UserSession() {
        // Every other constructor chains here, so each new session gets a fresh random UUID string
        // as its primary key.
        id = UUID.randomUUID().toString();
    }

    public UserSession(String token) {
        this();
        this.token = token;
    }

    public UserSession(String token, Parent parent) {
        this(token);
        this.parent = parent;
    }

    public UserSession(Parent parent) {
        this();
        this.parent = parent;
    }

    public UserSession(String token, Sitter sitter) {
        this(token);
        this.sitter = sitter;
    }

    public User getUser() {
        // If both are set the parent wins; with neither, as in a token-only session, the result is
        // null.
        return parent != null ? parent : sitter != null ? sitter : null;
    }

    public boolean isSessionValid() {
        return !isSessionExpired();
    }

    public boolean isSessionExpired() {
        return false;
    }
}

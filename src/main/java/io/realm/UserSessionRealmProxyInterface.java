/*
 * Getter and setter pairs for a session: a String id, a token, creation and expiry dates, and
 * links to one Parent and one Sitter object; nothing declared here makes the two links exclusive.
 */
package io.realm;

import com.allevex.android.realm.Parent;
import com.allevex.android.realm.Sitter;

import java.util.Date;

public interface UserSessionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public Parent realmGet$parent();
    public void realmSet$parent(Parent value);
    public Sitter realmGet$sitter();
    public void realmSet$sitter(Sitter value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$expiresAt();
    public void realmSet$expiresAt(Date value);
}

/*
 * Builds the local user models from JSON that Gson parses into DTOs, then checks which fields
 * survive into Parent, Sitter and UserSession. No server or screen is involved, so the JSON keys
 * used here must match the names the DTOs map.
 */
package com.allevex.android.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.google.gson.Gson;

import org.junit.Test;

public class UserTest {

    private static final Gson GSON = new Gson();

    @Test
    public void parentBuiltFromDtoKeepsIdentityChildrenAndMainAddress() {
        ParentDto dto = GSON.fromJson("{\"id\":7,\"firstname\":\"Anne\",\"lastname\":\"Martin\",\"nationality\":\"FR\","
                + "\"children\":[{\"firstname\":\"Leo\"}],"
                + "\"main_address\":{\"id\":3,\"street\":\"1 rue Haute\",\"zip\":\"75001\",\"city\":\"Paris\"}}", ParentDto.class);

        // getUser returns the Parent as a User. Type, id, full name and address id are read
        // through that type, and the children through a cast.
        User user = new UserSession("token", new Parent(dto)).getUser();

        assertEquals(User.TYPE_PARENT, user.getType());
        assertEquals(7, user.getId());
        assertEquals("Anne Martin", user.getFullName());
        assertEquals(1, ((Parent) user).getChildren().size());
        // The address id comes from main_address.id (3), not from the parent's own id (7).
        assertEquals(3, user.getAddressId());
        // With only these fields present, the profile is reported incomplete.
        assertFalse(user.isProfileCompleted());
    }

    @Test
    public void sitterBuiltFromDtoKeepsPriceAndType() {
        SitterDto dto = GSON.fromJson("{\"id\":9,\"firstname\":\"Sam\",\"lastname\":\"Lee\",\"price\":1250.0,"
                + "\"languages\":[{\"id\":1,\"name\":\"English\"}]}", SitterDto.class);

        Sitter sitter = new Sitter(dto);
        UserSession session = new UserSession("token", sitter);

        // The session holds the very Sitter passed in, not a copy.
        assertSame(sitter, session.getUser());
        assertEquals(User.TYPE_SITTER, sitter.getType());
        // An exact comparison (delta 0) works because 1250.0 is represented exactly as a double.
        assertEquals(1250.0, sitter.getPrice(), 0.0);
        assertEquals(1, sitter.getLanguages().size());
        // A session built from a token and a user reports itself valid.
        assertTrue(session.isSessionValid());
    }
}

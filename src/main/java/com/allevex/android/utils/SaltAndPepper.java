package com.allevex.android.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a stable password from a value (the Facebook id): SHA-256 of salt + value + pepper, in
 * lower-case hex.
 */
public class SaltAndPepper {

    private static final String SALT = "bbsitter-salt";

    private static final String PEPPER = "bbsitter-pepper";

    public static String encrypt(String value) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest((SALT + value + PEPPER).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

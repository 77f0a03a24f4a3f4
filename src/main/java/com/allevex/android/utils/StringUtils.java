package com.allevex.android.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * @return true if string is null, empty or only whitespace
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || TextUtils.isEmpty(string.trim());
    }

    /**
     * First name and last name joined by a space, skipping a missing part: "Anna Smith", "Anna",
     * or "" when both are null.
     */
    public static String fullName(String firstname, String lastname) {
        StringBuilder fullName = new StringBuilder();
        if (firstname != null) {
            fullName.append(firstname);
        }
        if (lastname != null) {
            if (fullName.length() > 0) {
                fullName.append(" ");
            }
            fullName.append(lastname);
        }
        return fullName.toString();
    }
}

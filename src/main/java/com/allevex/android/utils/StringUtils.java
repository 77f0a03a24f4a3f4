package com.allevex.android.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * @return true if string is null, empty or only whitespace
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || TextUtils.isEmpty(string.trim());
    }
}

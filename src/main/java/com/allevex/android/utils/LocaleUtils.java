package com.allevex.android.utils;

import java.util.Locale;

public class LocaleUtils {

    // this method return the name of the country for a given iso code.
    // ISO code must be compliant to ISO 3166-1
    public static String isoCodeToNameCountry(String code) {
        Locale locale = new Locale(Locale.getDefault().getLanguage(), code);
        return locale.getDisplayCountry();
    }

    // this method take a name of the country and return the iso code.
    // ISO code are compliant to ISO 3166-1
    public static String nameCountryToIsoCode(String name) {
        for (Locale l : Locale.getAvailableLocales()) {
            if (l.getDisplayCountry().equals(name)) {
                return l.getCountry();
            }
        }
        return null;
    }
}

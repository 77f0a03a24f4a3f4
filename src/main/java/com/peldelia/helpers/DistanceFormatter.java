package com.peldelia.helpers;

import java.util.Locale;

/**
 * Formats a distance given in metres: "850 m" below a kilometre, "2.4 km" below ten, "12 km"
 * beyond.
 */
public class DistanceFormatter {

    public static String format(int meters) {
        if (meters < 1000) {
            return meters + " m";
        }
        if (meters < 10000) {
            return String.format(Locale.US, "%.1f km", meters / 1000f);
        }
        return (meters / 1000) + " km";
    }
}

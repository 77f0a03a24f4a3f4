package com.peldelia.helpers;

/**
 * Formats a distance given in whole kilometres, e.g. 12 gives "12 km".
 */
public class DistanceFormatter {

    public static String format(int kilometres) {
        return kilometres + " km";
    }
}

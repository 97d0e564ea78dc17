/*
 * Converts angles between degrees and radians in float precision.
 */
package com.ixsalin.utils;

public class Convert {

    public static float degreeToRadian(float r) {
        return (float) (((Math.PI * r) / 180));
    }

    public static float radianToDegree(float r) {
        return (float) (((180 * r) / Math.PI));
    }
}

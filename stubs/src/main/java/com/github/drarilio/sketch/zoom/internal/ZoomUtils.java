/*
 * Stand-in for a helper of Sketch's zoom code (the renamed com.github.drarilio.sketch, which no
 * registry serves): a float rounded half-up to a number of decimal places (1.25f, 1 -> 1.3f).
 */
package com.github.drarilio.sketch.zoom.internal;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ZoomUtils {
    public static float format(float value, int newScale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Float.toString(value)).setScale(newScale, RoundingMode.HALF_UP).floatValue();
    }
}

/*
 * Static helpers over long values: the largest element of a varargs array, passed through h_2.d on
 * a non-empty check first; a three-way comparison returning -1, 0 or 1; and a 32-bit hash folding
 * the high half into the low half.
 */
package com.google.common.primitives;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.h_2;

@GwtCompatible
public final class c_2 {
    public static long c(long... values) {
        int i = 1;
        h_2.d(values.length > 0);
        long max = values[0];
        while (i < values.length) {
            if (values[i] > max) {
                max = values[i];
            }
            i++;
        }
        return max;
    }

    /**
     * Explicit comparisons are used because a - b could overflow for values far apart, for example
     * Long.MIN_VALUE and 1.
     */
    public static int a(long a, long b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static int b(long value) {
        // >>> binds tighter than ^, so the high 32 bits are XORed into the low 32, and the int
        // cast keeps the low half. For 1L<<32 this gives 1.
        return (int)(value ^ value >>> 32);
    }
}

/*
 * Integer helpers that find the last element of a stepped range, built on a modulo that is never
 * negative for a positive divisor.
 */
package app.util3;

public abstract class IntProgressionKt {
    public static final int mod(int a, int b) {
        // Java's % keeps the sign of the dividend, so mod(-7, 3) turns -1 into -1 + 3 = 2.
        int i = a % b;
        if (i < 0) {
            return i + b;
        }
        return i;
    }

    public static final int modDifference(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    // Last element reached when stepping from i towards i2 by i3
    public static final int progressionLast(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                // From 1 to 9 with step 3: mod(9,3)=0 and mod(1,3)=1, their difference -1 becomes
                // 2, so the last element is 9 - 2 = 7.
                i2 -= modDifference(i2, i, i3);
            }
            // When the start is already past the end, the end is returned unchanged.
            return i2;
        } else if (i3 < 0) {
            if (i > i2) {
                // From 10 down to 1 with step -4: mod(10,4)=2 and mod(1,4)=1 give 1, so the last
                // element is 1 + 1 = 2, after 10 and 6.
                i2 += modDifference(i, i2, -i3);
            }
            return i2;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}

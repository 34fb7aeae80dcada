/*
 * Small static guards and helpers. requireNonNull throws NullPointerException with the given
 * message and otherwise returns its argument. requirePositive rejects zero and negative values.
 * The compare helpers return -1, 0 or 1 without subtraction, and NO_OP is a shared NoOpOperation
 * instance.
 */
package app.util4;

import app.functions.Operation;

public abstract class Preconditions {
    public static Object requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static final Operation NO_OP = new NoOpOperation();

    public static int compareLongs(long x,long y){
        // Comparing with < and > avoids the overflow a subtraction could hit, e.g. Long.MIN_VALUE
        // against 1 still gives -1.
        return x < y ? -1 : (x > y ? 1 : 0);
    }
    public static int compareInts(int x,int y){
        return x < y ? -1 : (x > y ? 1 : 0);
    }

    public static int requirePositive(int value, String name) {
        if (value <= 0) {
            // For example, requirePositive(0, "count") throws with the message "count > 0 required
            // but it was 0".
            throw new java.lang.IllegalArgumentException(name + " > 0 required but it was " + value);
        }
        return value;
    }

    public static final class NoOpOperation implements Operation {}
}

/*
 * Exposes a fixed seven-byte array as a public static constant on a CloudSession implementation.
 */
package app.analytics3;

public class ConstantsHolder implements CloudSession {
    public static final byte[] dataBytes = {-14, 103, -125, -14, -58, 71, 87};
}

/*
 * Each method returns a new random UUID as 36-character hyphenated text, and all four behave
 * identically.
 */
package app.util6;

import java.util.UUID;

public abstract class UuidGenerator {
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String generateUuidAlt() {
        return UUID.randomUUID().toString();
    }

    public static String generateUuidAltTwo() {
        return UUID.randomUUID().toString();
    }

    public static String generateUuidAltThree() {
        return UUID.randomUUID().toString();
    }
}

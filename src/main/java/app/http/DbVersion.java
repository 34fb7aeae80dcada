/*
 * Holds the schema version number passed to the push database helper.
 */
package app.http;

public abstract class DbVersion {

    public static final Integer version = 1;
}

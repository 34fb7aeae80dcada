/*
 * Contract for a provider of a primary and a secondary string.
 */
package app.broadcast;

public interface TextProvider {
    String getPrimary();
    String getSecondary();
}

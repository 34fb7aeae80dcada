/*
 * A session that hands out request builders and is closed when no longer needed.
 */
package app.builder;

public interface Session {
    RequestBuilder createBuilder();

    void close();
}
